/*
 * Bottom-anchored list dialog for switching the current child. It shows studentList and highlights
 * the entry whose studentId matches App.instance.childId. Tapping a different child stores its
 * position in App.instance.selectIndex and then calls clickListener. Every tap closes the dialog,
 * and the overridden dismiss then runs the callback given to setOnDialogDismiss.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.net.StudentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cy.dialog.BaseDialog

class ClassDialog(context: Context, private val studentList: MutableList<StudentBean>) : BaseDialog(context) {

    private var rvClass : RecyclerView = RecyclerView(context)
    var clickListener: (() -> Unit)? = null

    /**
     * Lazy, so the inner adapter is built only when onCreate first binds the list.
     */
    private val classAdapter: ClassDialog.ClassAdapter by lazy {
        ClassAdapter()
    }

    private var onDismiss: (() -> Unit)? = null

    fun setOnDialogDismiss(onDismiss: () -> Unit){
        this.onDismiss = onDismiss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_class)
        initView()
        // Must run before initData, which sizes and fills rvClass.
        initId()
        initData()
        initListener()
    }

    private fun initView() {
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    private fun initId(){
        rvClass = findViewById(R.id.rv_class)
    }

    private fun initData() {
        // More than three students caps the list at 500 pixels so that it scrolls, e.g. with five
        // entries; three or fewer keep the height from the layout.
        if(studentList.size > 3){
            val layoutParams = rvClass.layoutParams
            layoutParams.height = 500
            rvClass.layoutParams = layoutParams
        }
        rvClass.layoutManager = LinearLayoutManager(context)
        rvClass.adapter = classAdapter
        classAdapter.setNewInstance(studentList)
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        setCanceledOnTouchOutside(true)

        // position indexes studentList directly, since the adapter was given that same list.
        classAdapter.setOnItemClickListener { _, _, position ->
            // Only switch when a different child is picked
            if (studentList[position].studentId != App.instance.childId){
                // Set before clickListener runs, so the listener reads the new index.
                App.instance.selectIndex =position
                clickListener?.invoke()
            }
            dismiss()
        }

    }

    /**
     * onDismiss runs after super.dismiss on every call to this method.
     */
    override fun dismiss() {
        super.dismiss()
        onDismiss?.invoke()
    }

    private fun initListener() {
    }

    inner class ClassAdapter: BaseQuickAdapter<StudentBean, BaseViewHolder>(R.layout.adapter_class_teacher){
        override fun convert(holder: BaseViewHolder, item: StudentBean) {
            holder.setText(R.id.class_name, item.studentName)
            val textView = holder.getView<TextView>(R.id.class_name)
            // The highlight follows App.instance.childId at bind time, so a row reflects a change
            // only when it is rebound.
            if (App.instance.childId == item.studentId){
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundColor(Color.parseColor("#F6F6F6"))
            }else{
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
