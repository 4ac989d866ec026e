/*
 * Presents the privacy consent prompt, which can be closed only by declining or confirming.
 * onClick reports the choice after dismissal: true means the decline text was tapped, false means
 * the confirm button. The two document links call onClickContent while leaving the dialog open.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog

class PrivacyDialog (context:Context):BaseDialog(context) {
    /**
     * Must be assigned before show, since both closing views call it unconditionally.
     */
    lateinit var onClick:((Boolean)->Unit)
    /**
     * false means the agreement link and true means the privacy link. It must be assigned before
     * either link is tapped.
     */
    lateinit var onClickContent:((Boolean)->Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_privacy)
        initData()
        initListener()
    }

    private fun initListener() {


        val noView = findViewById<TextView>(R.id.no)
        val button = findViewById<AppCompatButton>(R.id.btnSure)
        val agreementLink = findViewById<TextView>(R.id.click1)
        val privacyLink = findViewById<TextView>(R.id.click2)
        noView.setOnClickListener(View.OnClickListener {
            // Dismiss comes first, so the callback runs with the dialog already closing.
            dismiss()
            onClick.invoke(true)
        })
        button.setOnClickListener(View.OnClickListener {
            dismiss()
            onClick.invoke(false)
        })
        agreementLink.setOnClickListener(View.OnClickListener {
            onClickContent.invoke(false)

        })
        privacyLink.setOnClickListener(View.OnClickListener {
            onClickContent.invoke(true)
        })
    }

    private fun initData() {

        setCanceledOnTouchOutside(false)
    }

    /**
     * Empty, so back cannot skip the consent choice.
     */
    override fun onBackPressed() {

    }

}
