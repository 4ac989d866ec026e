/*
 * Binds WorkBooKDetail rows with the class-hour name and a completion count, and hands the tapped
 * item to clickListener.
 */
package com.syvovik.parent.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.syvovik.parent.R
import com.syvovik.parent.net.WorkBooKDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

@SuppressLint("NotifyDataSetChanged")
class WorkBookDetailAdapter : BaseQuickAdapter<WorkBooKDetail, BaseViewHolder>(R.layout.adapter_work_book_details_item) {

    var clickListener: ((WorkBooKDetail) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: WorkBooKDetail) {
        holder.getView<TextView>(R.id.textTitle).text = item.classHoursName

        // Shows hangin before the slash and completed after it, e.g. hangin 3 and completed 10
        // give "已完成：3/10".
        holder.getView<TextView>(R.id.textSubTitle).text = "已完成：${item.hangin}/${item.completed}"
        // The listener is read at tap time, so it can be assigned after rows are bound.
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            clickListener?.invoke(item)
        }
    }

}
