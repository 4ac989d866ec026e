/*
 * Renders homework grouped by time. Each outer row shows the group's time and hosts a nested
 * HomeWorkAdapter list of that group's PreclassVO items. Taps inside the nested list bubble up to
 * this adapter's listener.
 */
package com.syvovik.parent.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvovik.parent.R
import com.syvovik.parent.net.HomeWorkItem
import com.syvovik.parent.net.PreclassVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeWorkListOneAdapter : BaseQuickAdapter<HomeWorkItem, BaseViewHolder>(R.layout.adapter_home_work_one_item) {

    var listener: ((PreclassVO) -> Unit)? = null

    /**
     * Replaced on every bind, so it refers only to the most recently bound row's inner adapter.
     */
    private var adapter = HomeWorkAdapter()

    override fun convert(holder: BaseViewHolder, item: HomeWorkItem) {
        holder.getView<TextView>(R.id.time).text = item.time
        val recyclerView = holder.getView<RecyclerView>(R.id.listItem)
        adapter = HomeWorkAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Hands over a new mutable copy, so changes in the inner adapter leave item.preclassVOS as
        // it was.
        adapter.setNewInstance(item.preclassVOS.toMutableList())
        // The outer listener is looked up at tap time, so it may be set after rows are bound.
        adapter.listener = {
            if (listener != null) {
                listener!!.invoke(it)
            }
        }
    }

}
