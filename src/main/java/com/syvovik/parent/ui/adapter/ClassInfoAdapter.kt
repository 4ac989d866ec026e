/*
 * Binds class assignment rows: subject icon, title, a combined subtitle, time and an optional
 * status tag. The btnSure button forwards the row's item to listener.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.syvovik.parent.R
import com.syvovik.parent.model.SubjectHelper
import com.syvovik.parent.net.ClassInfoItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ClassInfoAdapter : BaseQuickAdapter<ClassInfoItem, BaseViewHolder>(R.layout.adapter_class_info_list) {


    var listener :((ClassInfoItem) -> Unit)? = null


    override fun convert(holder: BaseViewHolder, item: ClassInfoItem) {
        val btnSure = holder.getView<AppCompatButton>(R.id.btnSure)

        btnSure.setOnClickListener {
            listener?.invoke(item)
        }

        val icon = holder.getView<ImageView>(R.id.icon)
        // A null subjectName still sets an icon, using a fixed placeholder name, so every bind
        // sets the icon anew.
        if (item.subjectName!=null){
            SubjectHelper.setSubjectIcon(icon,item.subjectName!!)
        }else{
            SubjectHelper.setSubjectIcon(icon,"无")
        }
        val tag = holder.getView<TextView>(R.id.tag)


        // Statuses 1 and 2 show the same green tag with different text. Any other status, null
        // included, hides the tag, which also clears one left on a recycled row.
        when (item.status) {
            1 -> {
                tag.visibility = View.VISIBLE
                tag.text = "已批阅"
                tag.setTextColor(Color.parseColor("#4CCD68"));
                tag.background =  context.getDrawable(R.drawable.home_green_item_tag)
            }
            2 -> {

                tag.visibility = View.VISIBLE
                tag.text = "已完成"
                tag.setTextColor(Color.parseColor("#4CCD68"));
                tag.background =  context.getDrawable(R.drawable.home_green_item_tag)
            }
            else -> {
                tag.visibility = View.GONE
            }
        }

        holder.getView<TextView>(R.id.title).text = item.workeName


        // A null field appears in this template as the text null.
        holder.getView<TextView>(R.id.subTitle).text = "${item.subjectName} - ${item.fasName} - ${item.workeName}"

        holder.getView<TextView>(R.id.time).text = item.addTime

    }
}
