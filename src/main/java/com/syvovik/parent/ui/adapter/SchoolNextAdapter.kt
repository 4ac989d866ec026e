/*
 * Binds the schools of one group. The first row carries the group name and every row shows a
 * school name. The row whose schoolId equals the stored selection is tinted, and tapping a row
 * passes its SchoolVO to listener. setDrawable and setTag are read during binding, so the parent
 * adapter calls them before setting the items.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.net.SchoolVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SchoolNextAdapter :
    BaseQuickAdapter<SchoolVO, BaseViewHolder>(R.layout.item_school_next_text) {
    var listener: ((SchoolVO) -> Unit)? = null
    /**
     * Compared with SchoolVO.schoolId; the default 0 matches only a school whose id is 0.
     */
    private var selectId=0
    var mTag: String = ""

    fun setTag(tag: String) {
        mTag = tag
    }

    override fun convert(holder: BaseViewHolder, item: SchoolVO) {
        // Items without a yearId show an empty, plain row with no click listener, so a recycled
        // row keeps nothing of the school it showed before.
        if (item.yearId==null){
            holder.setText(R.id.tag, "").setText(R.id.nextTitle, "").setBackgroundColor(R.id.nextRe, Color.WHITE)
            holder.getView<RelativeLayout>(R.id.nextRe).setOnClickListener(null)
            return
        }

        val tag = holder.getView<TextView>(R.id.tag)
        val nextTitle = holder.getView<TextView>(R.id.nextTitle)
        val nextRe = holder.getView<RelativeLayout>(R.id.nextRe)

        // getItemPosition looks the item up in this adapter's data, so only the group's first
        // school shows mTag. For schools A and B, A's row gets the group name and B's row a blank
        // tag.
        if (getItemPosition(item) == 0) {
            tag.text = mTag
        } else {
            tag.text = ""
        }
        nextTitle.text=item.schoolName
        if (selectId==item.schoolId){
            nextRe.setBackgroundColor(Color.parseColor("#EDF4FF"))
            tag.setTextColor(Color.parseColor("#2F80ED"))
            nextTitle.setTextColor(Color.parseColor("#2F80ED"))
        }else{
            tag.setTextColor(Color.BLACK)
            nextTitle.setTextColor(Color.BLACK)
            nextRe.setBackgroundColor(Color.WHITE)
        }
        nextRe.setOnClickListener {
            listener?.invoke(item)
        }
    }
    fun setDrawable(id:Int){
        this.selectId=id
    }
}
