/*
 * Shows a non-cancellable offline-upload notice whose icon, texts and button label come from
 * status, read once in onCreate. The bound views start as throwaway placeholders until initView
 * swaps in the layout views, and only then does initData fill them. Because back presses and
 * outside touches are ignored, the dialog closes only through the close icon or the main button.
 * The main button is the only path that runs clickListener.
 */
package com.syvovik.parent.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class OffLineErrorDialog(context: FragmentActivity): BaseDialog(context) {
    /**
     * These placeholders let fields be non-null before onCreate; anything written to them before
     * initView is discarded.
     */
    var ivClose: ImageView = ImageView(context) // 关闭按钮
    var ivImg: ImageView = ImageView(context)
    var desc: TextView = TextView(context)
    var subDesc: TextView = TextView(context)
    var btn: ShapeButton = ShapeButton(context)
    var clickListener:(()->Unit)? = null // 重连按钮点击
    /**
     * Must be set before the first show, because initData reads it only during onCreate. For
     * example, status = 2 falls into the else branch.
     */
    var status = 0 // 弹窗状态（0 无可上传笔迹，1 上传失败，其他 笔已断开）默认0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentView(R.layout.dialog_off_line_error)
        setCanceledOnTouchOutside(false)
        // initView must run first so initData writes to the inflated views rather than the
        // placeholders.
        initView()
        initData()
    }

    private fun initData() {
        when (status) {
            0 -> {
                ivClose.visibility = View.VISIBLE
                ivImg.setImageDrawable(context.getDrawable(R.drawable.my_pen_status_icon))
                desc.text = "智慧笔中暂无可上传的笔迹"
                subDesc.visibility = View.GONE
                btn.text = "确定"
            }

            1 -> {
                ivClose.visibility = View.GONE
                ivImg.setImageDrawable(context.getDrawable(R.drawable.off_line_error))
                desc.text = "上传失败"
                // This branch never touches subDesc visibility, so it stays as the layout declares
                // it.
                subDesc.text = "请勿退出页面，作业已保存，网络正常后自动上传提交"
                btn.text = "重新上传"
            }

            else -> {
                ivClose.visibility = View.GONE
                ivImg.setImageDrawable(context.getDrawable(R.drawable.off_line_pen_dis))
                desc.text = "智慧笔已断开，仍有笔迹未上传，请再次连接继续上传"
                subDesc.visibility = View.GONE
                btn.text = "连接智慧笔"
            }
        }
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    override fun onBackPressed() {

    }

    private fun initView() {
        ivClose = findViewById(R.id.iv_close)
        ivImg = findViewById(R.id.iv_img)
        desc = findViewById(R.id.tv_desc)
        subDesc = findViewById(R.id.tv_subDesc)
        btn = findViewById(R.id.bt_reconnection)
        // The dialog is dismissed before clickListener runs, so the callback may safely show
        // another dialog. A null clickListener simply closes the dialog.
        btn.setOnClickListener {
            dismiss()
            clickListener?.invoke()
        }
        ivClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })

    }
}
