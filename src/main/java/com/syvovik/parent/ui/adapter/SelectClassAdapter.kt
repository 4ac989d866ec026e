/*
 * Shows each ObtainProvinceVOS group as one row holding its own nested list. Every bind creates a
 * SelectClassNextAdapter and passes it the stored selected id, the group's entries and the group
 * name. An entry tapped in any nested list is forwarded through listener.
 */
package com.syvovik.parent.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvovik.parent.R
import com.syvovik.parent.net.ObtainProvinceVOS
import com.syvovik.parent.net.ProvinceVO
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectClassAdapter:BaseQuickAdapter<ObtainProvinceVOS,BaseViewHolder>(R.layout.item_school_text) {
    var listener:((ProvinceVO)->Unit)?=null
    private var mAdapter: SelectClassNextAdapter? = null
    /**
     * Private and set only through setDrawable; copied into each nested adapter when its row is
     * bound.
     */
    private var selectId=0
    override fun convert(holder: BaseViewHolder, item: ObtainProvinceVOS) {
        val subRe = holder.getView<RecyclerView>(R.id.subRe)
        mAdapter = SelectClassNextAdapter()
        subRe.layoutManager = LinearLayoutManager(context)
        subRe.adapter = mAdapter
        mAdapter?.setDrawable(selectId)
        mAdapter?.setNewInstance(item.obtainprovinceVOS.toMutableList())
        mAdapter?.setTag(item.name)
        mAdapter?.listener={
            listener?.invoke(it)
        }
    }
    fun setDrawable(id:Int){
        this.selectId=id
    }
}
