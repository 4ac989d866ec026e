/*
 * A bottom-anchored chooser whose click callback gets true for the take-video row and false for
 * the choose-video row. The pass row closes the dialog without calling click, and each option
 * closes it after its callback.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog

class VideoDialog(context: Context) : BaseDialog(context) {

    var click:((Boolean)->Unit) ? = null
    var onDismiss:(()->Unit)? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_video)
        initView()
        initData()
        initListener()

    }

    private fun initView() {
        //设置布局的底部显示
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    private fun initData() {
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        // Touching outside closes the dialog without invoking click.
        setCanceledOnTouchOutside(true)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.takeVideo).setOnClickListener {
            click?.invoke(true)
            dismiss()
        }
        findViewById<TextView>(R.id.chooseVideo).setOnClickListener {
            click?.invoke(false)
            dismiss()
        }
        findViewById<TextView>(R.id.pass).setOnClickListener {
            dismiss()
        }
    }


    /**
     * onDismiss runs after every close, including after a choice and after pass.
     */
    override fun dismiss() {
        super.dismiss()
        onDismiss?.invoke()
    }
}
