/*
 * Shows a connection-lost dialog. The close icon only dismisses it, and the reconnect button
 * dismisses it and then invokes clickListener.
 */
package com.syvovik.parent.ui.dialog

import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class OffLineDialog(context: FragmentActivity): BaseDialog(context) {
    var clickListener : (() -> Unit?)?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_off_line)

        // The !! throws if dialog_off_line lacks either id.
        val ivClose = findViewById<ImageView>(R.id.iv_close)!!
        val btReconnection = findViewById<ShapeButton>(R.id.bt_reconnection)!!

        ivClose.setOnClickListener { dismiss() }

        btReconnection.setOnClickListener {
            dismiss()
            clickListener?.invoke()
        }

    }
}
