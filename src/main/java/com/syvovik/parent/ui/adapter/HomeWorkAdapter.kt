/*
 * Binds homework entries into cards showing the work name, a subject / fas / chat path, a trimmed
 * start-to-end time range and a type tag. Row taps go to listener, and the subject name picks the
 * icon.
 */
package com.syvovik.parent.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.model.SubjectHelper
import com.syvovik.parent.net.PreclassVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

class HomeWorkAdapter : BaseQuickAdapter<PreclassVO, BaseViewHolder>(R.layout.adapter_home_work) {

    var listener: ((PreclassVO) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: PreclassVO) {
        val icon = holder.getView<ImageView>(R.id.icon)
        val title = holder.getView<TextView>(R.id.title)
        val subTitle = holder.getView<TextView>(R.id.subTitle)
        val time = holder.getView<TextView>(R.id.time)
        val tag = holder.getView<TextView>(R.id.tag)
        title.text = item.workeName
        subTitle.text = "${item.subjectName} / ${item.fasName} / ${item.chatName}"
        // Drops the first five characters of each time string, so a 16-character value keeps
        // characters 5 to 15. A null time prints as null, and a non-null string shorter than five
        // characters throws.
        time.text =
            "${item.addTime?.substring(5, item.addTime.length)} 至 ${item.endTime?.substring(5, item.endTime.length)}"
        // Types 1 to 3 map to their own labels; any other value, including 0, gets the fourth
        // label.
        tag.text = when (item.type) {
            1 -> "课前预习"
            2 -> "课中授课"
            3 -> "课后作业"
            else -> "个性化作业"
        }
        // subjectName is forced non-null here, so a null subject throws during binding.
        SubjectHelper.setSubjectIcon(icon, item.subjectName!!)
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            if (listener != null) {
                listener!!.invoke(item)
            }
        }
    }

}
