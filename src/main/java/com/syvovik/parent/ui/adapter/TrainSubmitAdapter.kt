/*
 * Shows TrainItem groups, each row with its time and a nested vertical list of its
 * AihomeworklistDOS entries built by a fresh TrainSubmitNextAdapter; taps in that nested list are
 * forwarded to this adapter's listener, so a host sets listener only on the outer adapter.
 */
package com.syvovik.parent.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvovik.parent.R
import com.syvovik.parent.net.AihomeworklistDOS
import com.syvovik.parent.net.TrainItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@SuppressLint("NotifyDataSetChanged")
class TrainSubmitAdapter : BaseQuickAdapter<TrainItem, BaseViewHolder>(R.layout.adapter_train_submit_item) {

    var listener: ((AihomeworklistDOS) -> Unit)? = null
    private var adapter = TrainSubmitNextAdapter()
    override fun convert(holder: BaseViewHolder, item: TrainItem) {
        holder.getView<TextView>(R.id.time).text = item.time.toString()

        // The field is overwritten on every bind, so it only holds the nested adapter of the most
        // recently bound row.
        adapter = TrainSubmitNextAdapter()
        holder.getView<RecyclerView>(R.id.listItem).layoutManager = LinearLayoutManager(context)
        holder.getView<RecyclerView>(R.id.listItem).adapter = adapter
        adapter.setNewInstance(item.aihomeworklistDOS?.toMutableList())
        adapter.listener = {
            listener?.invoke(it)
        }
    }
}
