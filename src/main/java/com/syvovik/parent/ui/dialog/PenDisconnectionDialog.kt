/*
 * Asks whether to reconnect the pen and reports the choice through onClickListener: true for
 * reconnect, false for cancel. The close icon dismisses the dialog without any callback.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class PenDisconnectionDialog(context: Context): BaseDialog(context) {
    /**
     * Must be assigned before either button is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: (Boolean) -> Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_pen_disconnect)
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<ShapeButton>(R.id.bt_cancel).setOnClickListener {
            onClickListener(false)
            dismiss()
        }
        findViewById<ShapeButton>(R.id.bt_reconnection).setOnClickListener {
            onClickListener(true)
            dismiss()
        }
    }
}
