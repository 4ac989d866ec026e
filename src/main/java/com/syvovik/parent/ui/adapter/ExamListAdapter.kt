/*
 * Binds each ExamListItem into an exam card showing paper name, full score and duration, exam
 * type, start time, a status tag and a subject icon, and forwards row taps to listener. The item's
 * status drives the time icon, the time color and the tag. Status 1 gets the red tag, status 3
 * gets times_icon and the first color, and any other status pairs the non-3 icon and color with
 * the status-3 tag.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.model.SubjectHelper
import com.syvovik.parent.net.ExamListItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

class ExamListAdapter : BaseQuickAdapter<ExamListItem, BaseViewHolder>(R.layout.adapter_exam_list) {
    /**
     * Optional tap callback. It is read when the tap happens, so assigning it after rows are bound
     * still takes effect.
     */
    var listener: ((ExamListItem) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: ExamListItem) {
        val timeIcon = holder.getView<ImageView>(R.id.timeIcon)
        // Only status 3 gets times_icon; 1, 2 or any other value gets test_time_lan.
        when (item.status) {
            3 -> timeIcon.setImageDrawable(context.getDrawable(R.drawable.times_icon))
            else -> timeIcon.setImageDrawable(context.getDrawable(R.drawable.test_time_lan))
        }
        val icon = holder.getView<ImageView>(R.id.icon)
        holder.getView<TextView>(R.id.title).text = item.paperName
        holder.getView<TextView>(R.id.subTitle).text = "满分： ${item.paperScore}分  考试时长： ${item.durationTime}分钟"
        holder.getView<TextView>(R.id.bottomText).text = "考试类型： ${item.examName}"
        val time = holder.getView<TextView>(R.id.time)
        time.text = "考试时间： ${item.examBeginTime}"
        when (item.status) {
            3 -> time.setTextColor(Color.parseColor("#B6C1CF"))
            else -> time.setTextColor(Color.parseColor("#2F80ED"))
        }
        val tag = holder.getView<TextView>(R.id.tag)
        // Only status 1 has its own label; 3 and every other value share one label, so status 2
        // shows the same text as 3.
        tag.text = when (item.status) {
            1 -> "未开始"
            3 -> "已结束"
            else -> "已结束"
        }
        // The background follows the label: home_red_item_tag only for status 1, home_item_tag for
        // everything else.
        tag.background = when (item.status) {
            1 -> context.getDrawable(R.drawable.home_red_item_tag)
            3 -> context.getDrawable(R.drawable.home_item_tag)
            else -> context.getDrawable(R.drawable.home_item_tag)
        }

        // examSubject is forced non-null, so an item with a null subject throws while its row is
        // being bound.
        SubjectHelper.setSubjectIcon(icon, item.examSubject!!)
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            if (listener != null) {
                listener!!.invoke(item)
            }
        }
    }
}
