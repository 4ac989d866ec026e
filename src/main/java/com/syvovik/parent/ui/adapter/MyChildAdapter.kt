/*
 * Lists the parent's children and checks the one whose studentId matches App.instance.childId.
 * Before notifying listener, it writes the tapped row's position to App.instance.selectIndex, so
 * the callback can read which child was chosen.
 */
package com.syvovik.parent.ui.adapter

import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.net.StudentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyChildAdapter : BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.adapter_child_item) {
    var listener: ((isUpdate: Boolean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: StudentBean) {
        holder.getView<TextView>(R.id.name).text = item.studentName
        holder.getView<TextView>(R.id.subName).text = "${item.schoolName} ${item.className}"
        holder.getView<CheckBox>(R.id.cb).isChecked = item.studentId == App.instance.childId
        // The update tap works on any row, including the current child, and reports isUpdate as
        // true.
        holder.getView<TextView>(R.id.update).setOnClickListener {
            App.instance.selectIndex = getItemPosition(item)
            listener?.invoke(true)
        }
        holder.getView<RelativeLayout>(R.id.allView).setOnClickListener {
            // Tapping the child that is already current does nothing; any other row reports
            // isUpdate as false.
            if (item.studentId != App.instance.childId) {
                App.instance.selectIndex = getItemPosition(item)
                listener?.invoke(false)
            }
        }
    }
}
