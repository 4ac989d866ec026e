/*
 * Lists classes for selection, drawing the class whose classId equals selectId in blue and the
 * rest in black. Row taps only pass the item to listener, leaving the selection to the caller.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView

import com.syvovik.parent.R
import com.syvovik.parent.net.TeacherCLassList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CreateSubjectAdapter :
    BaseQuickAdapter<TeacherCLassList, BaseViewHolder>(R.layout.item_create_year) {

    var listener: ((TeacherCLassList) -> Unit)? = null
    private var selectId: Int = 0

    override fun convert(holder: BaseViewHolder, item: TeacherCLassList) {
        val text = holder.getView<TextView>(R.id.textName)
        text.text = item.className

        val row = holder.getView<RelativeLayout>(R.id.item)
        if (selectId == item.classId) {
            text.setTextColor(Color.parseColor("#2F80ED"));
        } else {
            text.setTextColor(Color.BLACK);
        }

        row.setOnClickListener {
            listener?.invoke(item)
        }
    }

/**
 * Only stores the id, so the list must be refreshed for rows to be recolored. Before this is
 * called, selectId is 0, so a class with classId 0 would be highlighted.
 */
fun setId(id : Int){
    this.selectId = id
}
}
