/*
 * Binds the ProvinceVO entries of one group. The group tag appears on the first row only and the
 * entry name on every row. The row whose id equals the stored selection is tinted, and a tap on a
 * row is forwarded to listener. Unlike the school list, there is no separate branch for entries
 * lacking a field.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.net.ProvinceVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectClassNextAdapter : BaseQuickAdapter<ProvinceVO, BaseViewHolder>(R.layout.item_school_next_text) {
    var listener: ((ProvinceVO) -> Unit)? = null

   private var selectId = 0
   private var mTag: String = ""

    fun setTag(tag: String) {
        mTag = tag
    }

    override fun convert(holder: BaseViewHolder, item: ProvinceVO) {
        val tag = holder.getView<TextView>(R.id.tag)
        val nextTitle = holder.getView<TextView>(R.id.nextTitle)
        val nextRe = holder.getView<RelativeLayout>(R.id.nextRe)

        // getItemPosition finds the item in this adapter's own data, so position 0 means the
        // group's first entry.
        if (getItemPosition(item) == 0) {
            tag.text = mTag
        } else {
            tag.text = ""
        }

        nextTitle.text = item.name

        if (selectId == item.id) {

            nextRe.setBackgroundColor(Color.parseColor("#EDF4FF"))
            tag.setTextColor(Color.parseColor("#2F80ED"))
            nextTitle.setTextColor(Color.parseColor("#2F80ED"))
        } else {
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
