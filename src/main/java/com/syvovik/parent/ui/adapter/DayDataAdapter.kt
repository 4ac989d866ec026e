/*
 * Binds the day's homework rows, each styled by litype. Values 1, 5 and 6 get their own
 * background, label text and label color; any other value falls back to the litype 1 background
 * and label and the litype 6 color. A tap builds a detail URL through
 * H5JumpHelpManager.examDetails and hands it to listener, so the host decides how to open it.
 * Unfinished litype 1 rows show only the right arrow, while all others show the line and the see
 * button.
 */
package com.syvovik.parent.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.syvovik.parent.R
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.DayWorkItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton

/**
 *
 * 今日作业
 */
class DayDataAdapter :
    BaseQuickAdapter<DayWorkItem, BaseViewHolder>(R.layout.adapter_day_work_item) {

    var listener: ((String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DayWorkItem) {
        //特殊背景
        val bg = holder.getView<RelativeLayout>(R.id.re_one_bg)
        //检测作业workType
        val checkJobType = if (item.litype == 1) item.workType else 7 //检测作业workType
        //作业是否完成 0未完成 1完成

        val finish =
            if (item.status == "0" && item.litype == 1) 0 else 1 //作业是否完成 0未完成 1完成

        bg.background = when (item.litype) {
            1 -> context.getDrawable(R.drawable.day_1_item_shape)
            5 -> context.getDrawable(R.drawable.day_xiaoben_item_shape)
            6 -> context.getDrawable(R.drawable.day_6_item_shape)
            else -> context.getDrawable(R.drawable.day_1_item_shape)
        }

        // When checkJobType is not 7, the URL gets workId then 0; when it is 7, it gets worbookId
        // then workId. For example, litype 5 passes worbookId, workId, 1, 7 and workName, while
        // litype 1 with workType 3 and status "0" passes workId, 0, 0, 3 and workName.
        holder.getView<ShapeLinearLayout>(R.id.itemClick).setOnClickListener {
            val url = H5JumpHelpManager.examDetails(
                (if (checkJobType != 7) item.workId else item.worbookId).toString(),
                (if (checkJobType != 7) 0 else item.workId).toString(),
                finish.toString(),
                checkJobType.toString(),
                item.workName
            )

            listener?.invoke(url)
        }

        //ben_type 标签

        val type = holder.getView<TextView>(R.id.item_ben_type)
        type.text = when (item.litype) {
            1 -> "精准作业"
            5 -> "校本作业本"
            6 -> "教辅作业"
            else -> "精准作业"
        }

        //一级item 状态

        val line = holder.getView<ShapeLinearLayout>(R.id.line)
        val iconRight = holder.getView<ImageView>(R.id.iconRight)
        val see = holder.getView<ShapeButton>(R.id.see)

        if (item.litype == 1 && item.status == "0") {
            line.visibility = View.GONE
            iconRight.visibility = View.VISIBLE
            see.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
            iconRight.visibility = View.GONE
            see.visibility = View.VISIBLE
        }

        //item ben type 颜色
        val color = when (item.litype) {
            1 -> context.resources.getColor(R.color.color_2F80ED)
            5 -> context.resources.getColor(R.color.color_27AE60)
            6 -> context.resources.getColor(R.color.color_e97d19)
            else -> context.resources.getColor(R.color.color_e97d19)
        }
        type.setTextColor(color)

        //数量
        val count = holder.getView<TextView>(R.id.content)

        // A null examLst drops the question-count prefix, so only litypeName is shown.
        if (item.examLst != null) {
            count.text = "共${item.examLst}题 | ${item.litypeName}"
        } else {
            count.text = item.litypeName
        }

        //题目名称
        holder.getView<TextView>(R.id.title).text = item.workName

        holder.getView<TextView>(R.id.t1Value).text = "${item.notReviewed}道"
        holder.getView<TextView>(R.id.t2Value).text = "${item.reviewed}道"
        holder.getView<TextView>(R.id.t3Value).text = "${item.accuracy}%"
    }


}
