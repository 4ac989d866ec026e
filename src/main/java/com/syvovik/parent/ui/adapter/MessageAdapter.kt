/*
 * Binds push messages with title, content and time. Taps are reported to listener with a flag
 * saying whether the message has status 2.
 */
package com.syvovik.parent.ui.adapter

import android.view.View
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.net.MessageItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

class MessageAdapter : BaseQuickAdapter<MessageItem, BaseViewHolder>(R.layout.message_adapter_item) {
    var listener: ((MessageItem, Boolean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: MessageItem) {
        holder.getView<TextView>(R.id.title).text = item.pushTitle
        holder.getView<TextView>(R.id.subTitle).text = item.pushContent
        holder.getView<TextView>(R.id.times).text = item.addTime

        val show = holder.getView<View>(R.id.show)
        // Only status 2 shows the marker view. Every other status uses GONE, so the marker takes
        // no layout space.
        if (item.status == 2) {
            show.visibility = View.VISIBLE
        } else {
            show.visibility = View.GONE
        }

        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            // The flag is true only for status 2. With no listener set, the tap does nothing.
            if (item.status == 2) {
                listener?.invoke(item, true)
            } else {
                listener?.invoke(item, false)
            }

        }
    }
}
