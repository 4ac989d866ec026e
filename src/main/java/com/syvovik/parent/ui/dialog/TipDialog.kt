/*
 * Shows a short message at the top of the screen with a success, failure or warning icon, and
 * closes itself two seconds later. The content is set in the constructor rather than in onCreate,
 * so it is ready before show.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.luck.picture.lib.thread.PictureThreadUtils

class TipDialog(
    context: Context?,
    private val isSuccess: Boolean,
    private val msg: String,
    private val hasWarningIcon: Boolean = false
) : BaseDialog(context) {
    private var tvTip: TextView? = null
    private var ivTip: ImageView? = null

    init {
        setContentView(R.layout.dialog_tip)
        initId()
        initData()
    }

    private fun initId() {
        tvTip = findViewById(R.id.tv_tip)
        ivTip = findViewById(R.id.iv_tip)
    }

    private fun initData() {
        tvTip!!.setText(msg)
        // The warning icon takes precedence, and isSuccess picks the icon only when hasWarningIcon
        // is false.
        if (hasWarningIcon) {
            ivTip!!.setImageResource(R.drawable.woring)
        } else {
            if (isSuccess) {
                ivTip!!.setImageResource(R.drawable.icon_tip_success)
            } else {
                ivTip!!.setImageResource(R.drawable.icon_tip_fail)
            }
        }
        // Touching outside closes the tip before the two-second timer fires.
        setCanceledOnTouchOutside(true)
        // Auto-closes 2 seconds after construction, not after show, on the UI thread, unless its
        // window is gone by then (the screen was left).
        object :Thread(){
            override fun run() {
                super.run()
                SystemClock.sleep(2000)
                PictureThreadUtils.runOnUiThread {
                    if (window?.decorView?.isAttachedToWindow == true) dismiss()
                }
            }
        }.start()

        // These window settings also run in the constructor, so they are in place before the first
        // show.
        window?.setGravity(Gravity.TOP)
        window?.setWindowAnimations(R.style.tip_dialog_anim)
    }
}
