/*
 * Lists semesters and highlights the one whose semesterId equals the stored id with a check icon
 * and blue text. setSelectId only changes that id and convert reads it on each bind, so rows
 * already on screen keep their old look until they are bound again. Row clicks report the semester
 * and its current position.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.net.Semester
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AreaSelectAdapter : BaseQuickAdapter<Semester, BaseViewHolder>(R.layout.area_select_item) {

    var id = 0

    var clickListener: ((Semester, Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Semester) {
        val textView = holder.getView<TextView>(R.id.text_area_select_item)
        // Semester 1 shows 上学期 and any other value shows 下学期. For example, time 2023 with semester
        // 2 gives "2023下学期".
        if(item.semester == 1){
            textView.text = "${item.time}上学期"
        } else {
            textView.text = "${item.time}下学期"
        }
        if(id == item.semesterId){
            holder.getView<ImageView>(R.id.isSelectIcon).visibility = View.VISIBLE
            textView.setTextColor(Color.parseColor("#2F80ED"))
        } else {
            // INVISIBLE keeps the icon's space, so the text stays aligned across rows.
            holder.getView<ImageView>(R.id.isSelectIcon).visibility = View.INVISIBLE
            textView.setTextColor(Color.BLACK)
        }
        holder.getView<RelativeLayout>(R.id.allView).setOnClickListener{
            // The position is looked up at click time rather than captured at bind time.
            clickListener?.invoke(item,getItemPosition(item))

        }
        // Only the last row hides its divider.
        if(getItemPosition(item) == data.size - 1 ){
            holder.getView<View>(R.id.line).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
    }

    fun setSelectId(selectId : Int){
        this.id = selectId
    }

}
