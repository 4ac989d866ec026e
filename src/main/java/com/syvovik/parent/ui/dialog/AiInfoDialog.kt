/*
 * Shows a fixed information layout in a dialog that closes only through its close icon or its
 * confirm button. Either button runs the optional clickListener first and then dismisses.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog

class AiInfoDialog(context: Context) : BaseDialog(context) {

    var text = TextView(context)
    /**
     * Optional; when it is null, both buttons still dismiss the dialog.
     */
    var clickListener : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_info)
        // Outside taps do nothing, and the back key is ignored below, so the two buttons are the
        // only way out.
        setCanceledOnTouchOutside(false)
       // Sets the window's enter and exit animation style; the !! throws if the dialog has no
       // window.
       window!!.attributes.windowAnimations = R.style.DialogAnimation
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            clickListener?.invoke()
            dismiss()
        }
        findViewById<AppCompatButton>(R.id.btnSure).setOnClickListener {
            clickListener?.invoke()
            dismiss()
        }
    }

    // Back key is ignored; the dialog closes only through its buttons
    override fun onBackPressed() {

    }


}
