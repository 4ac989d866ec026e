/*
 * Shows work grouped by year. Each SubmitWorkItem row gets its yearName and a nested vertical list
 * of its WorkeQueryItem entries. Taps from any nested list are passed out through listener.
 */
package com.syvovik.parent.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvovik.parent.R
import com.syvovik.parent.net.SubmitWorkItem
import com.syvovik.parent.net.WorkeQueryItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SubmitWorkListAdapter : BaseQuickAdapter<SubmitWorkItem,BaseViewHolder>(R.layout.adapter_home_work_one_item) {

    var listener:((WorkeQueryItem)->Unit)?=null
    /**
     * Set in init so the non-null field has a value before the first bind. convert then replaces
     * it for every row, leaving here only the adapter of the last bound row.
     */
    private var adapter: SubmitWorkNextAdapter
    init {
        adapter= SubmitWorkNextAdapter()
    }

    override fun convert(holder: BaseViewHolder, item: SubmitWorkItem) {
        holder.getView<ImageView>(R.id.icon).background=context.getDrawable(R.drawable.circle)

        holder.getView<TextView>(R.id.time).text=item.yearName
        val listItem = holder.getView<RecyclerView>(R.id.listItem)
        adapter= SubmitWorkNextAdapter()
        listItem.layoutManager=LinearLayoutManager(context)
        listItem.adapter=adapter
        adapter.setNewInstance(item.workeQueryList.toMutableList())
        adapter.listener={
            listener?.invoke(it)
        }
    }
}
