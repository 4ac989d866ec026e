/*
 * Binds one year's WorkeQueryItem entries. Each row shows a subject icon, an optional title, a
 * time and a type label. A tap reaches listener only when the item has a workeId.
 */
package com.syvovik.parent.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.model.SubjectHelper
import com.syvovik.parent.net.WorkeQueryItem
import com.syvovik.parent.utils.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

class SubmitWorkNextAdapter :BaseQuickAdapter<WorkeQueryItem,BaseViewHolder>(R.layout.adapter_submit_next_work) {
    var listener:((WorkeQueryItem)->Unit)?=null
    override fun convert(holder: BaseViewHolder, item: WorkeQueryItem) {
         val icon = holder.getView<ImageView>(R.id.icon)
        val title = holder.getView<TextView>(R.id.title)
        val subTitle = holder.getView<TextView>(R.id.subTitle)
        val tag = holder.getView<TextView>(R.id.tag)
       // A null name hides the title, so the row shrinks to subtitle and tag.
       if (item.workeName==null){
           title.text=""
           title.visibility=View.GONE
       }else{
           title.text=item.workeName
           title.visibility=View.VISIBLE
       }
        subTitle.text=item.doTime
        tag.text=item.typeName
        if (item.subjectName!=null){
            SubjectHelper.setSubjectIcon(icon,item.subjectName!!)
        }
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            // Items without a workeId show a toast instead of calling listener, so listener code
            // can rely on workeId being present.
            if (item.workeId==null){
                showToast(context,"作业有误,不支持查看")
            }else{
                listener?.invoke(item)
            }
        }
    }
}
