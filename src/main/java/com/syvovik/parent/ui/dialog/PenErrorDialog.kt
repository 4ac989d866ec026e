/*
 * Offers skip and retry when the pen is disconnected or was not found. The title can be set before
 * or after show, because initView copies any earlier text onto the inflated view. The dialog
 * cannot be cancelled by back or an outside touch.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

/**
 * des:笔失败弹窗
 */
class PenErrorDialog(context: Context): BaseDialog(context) {
    /**
     * Placeholders until initView runs. setTitle called before show writes to the placeholder
     * title, whose text initView carries over.
     */
    private var pass:ShapeButton
    private var retry:ShapeButton
    private var title:TextView
    /**
     * Runs only on retry; it must be assigned before that button is tapped.
     */
    lateinit var onClickListener:()->Unit
    init {
        pass = ShapeButton(context)
        retry = ShapeButton(context)
        title = TextView(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_pen_error)
        setCanceledOnTouchOutside(false)
        initView()
        initListener()
    }

    /**
     * Must run after initView so the listeners attach to the inflated buttons, not the
     * placeholders.
     */
    private fun initListener() {
        pass.setOnClickListener {
            dismiss()
        }
        retry.setOnClickListener {
            onClickListener()
            dismiss()
        }
    }

    private fun initView() {
        pass = findViewById(R.id.pass)
        retry = findViewById(R.id.retry)
        title = findViewById<TextView>(R.id.title).also { it.text = title.text }
    }

    /**
     * Before show this writes to the placeholder title, which onCreate carries over. After show it
     * writes straight to the displayed view.
     */
    fun setTitle(isDisconnected:Boolean){
        if (isDisconnected){
            title.text = "智慧笔已断开"
        }else{
            title.text = "未扫描到智慧笔"
        }
    }

    /**
     * Back is swallowed, so only pass or retry closes the dialog.
     */
    override fun onBackPressed() {

    }
}
