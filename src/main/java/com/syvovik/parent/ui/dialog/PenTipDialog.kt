/*
 * Shows a titled tip with a close icon and a confirm button, both of which simply dismiss it.
 * setData stores a lambda that fills the title and description, and onCreate replays it so text
 * given before show reaches the inflated views. Every dismiss, whichever view triggered it, then
 * runs the optional onDismiss hook.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class PenTipDialog(context: Context):BaseDialog(context) {
    private var tvTitle = TextView(context)
    private var tvDesc= TextView(context)
    private var ivClose= ImageView(context)
    private var btKnow= ShapeButton(context)
    /**
     * setData must be called before the first show, because initData invokes this lambda
     * unconditionally.
     */
    private lateinit var loadData: () -> Unit // 加载数据
    var onDismiss:(()->Unit)? = null // 弹窗关闭

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_pen_tip)
        // initId must come before initData so the replayed lambda writes to the layout views.
        initId()
        initData()
        initListener()
    }

    private fun initId() {
        tvDesc = findViewById(R.id.tv_desc)
        tvTitle = findViewById(R.id.tv_title)
        ivClose = findViewById(R.id.iv_close)
        btKnow = findViewById(R.id.bt_know)
    }

    private fun initData() {
        // View信息更新
        loadData.invoke()
    }

    /**
     * Runs immediately as well as being stored. Before show, that run hits the placeholders, and
     * onCreate's replay fixes it; after show, it updates the visible text directly.
     */
    fun setData(title: String, desc:String) {
        loadData = {
            tvTitle.text = title
            tvDesc.text = desc
        }
        loadData.invoke()
    }

    private fun initListener() {
        ivClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        btKnow.setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }

    fun setOnDialogDismiss(onDismiss: (()->Unit)){
        this.onDismiss = onDismiss
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the base dismiss on every close path, including both buttons.
        onDismiss?.invoke()
    }
}
