/*
 * Shows each SchoolVOS group as one row holding its own nested list. Every bind builds a fresh
 * SchoolNextAdapter and hands it the stored selected id, the group's schools and the group name. A
 * school tapped in any nested list is passed out through listener.
 */
package com.syvovik.parent.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvovik.parent.R
import com.syvovik.parent.net.SchoolVO
import com.syvovik.parent.net.SchoolVOS
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SchoolAdapter :
    BaseQuickAdapter<SchoolVOS, BaseViewHolder>(R.layout.item_school_text) {
    /**
     * Receives the SchoolVO tapped in any nested list; while it is null, taps do nothing.
     */
    var listener: ((SchoolVO) -> Unit)? = null
    /**
     * Holds only the nested adapter of the most recently bound row.
     */
    private var mAdapter: SchoolNextAdapter? = null
    var selectId=0
    override fun convert(holder: BaseViewHolder, item: SchoolVOS) {
        val subRe = holder.getView<RecyclerView>(R.id.subRe)
        mAdapter = SchoolNextAdapter()
        subRe.layoutManager = LinearLayoutManager(context)
        subRe.adapter = mAdapter
        mAdapter?.setDrawable(selectId)
        mAdapter?.setNewInstance(item.schoolVOS.toMutableList())
        mAdapter?.setTag(item.name)
        mAdapter?.listener={
            listener?.invoke(it)
        }
    }

    /**
     * Only stores the id. Nested lists built by later convert calls pick it up, so set it before
     * rows are bound.
     */
    fun setDrawable(id:Int){
        this.selectId=id
    }
}
