/*
 * Non-cancellable progress dialog that shows a Glide-loaded connecting image and a status line the
 * caller updates through setTitle; outside touches and the back key are both ignored.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.syvovik.parent.R
import com.bumptech.glide.Glide
import com.cy.dialog.BaseDialog

class ConnectingDialog(context: Context) :
    BaseDialog(context) {

    var text: TextView = TextView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sure_back)
        setCanceledOnTouchOutside(false)
        val imageView = findViewById<ImageView>(R.id.connect_icon)
        text = findViewById(R.id.status)
        Glide.with(context).load(R.drawable.connecting_icon).into(imageView)
    }

    /**
     * Call this after show, because onCreate swaps text for the layout's TextView and any earlier
     * text is lost.
     */
    fun setTitle(content: String) {
        text.text = content
    }

    // Back key is ignored while connecting
    override fun onBackPressed() {

    }
}
