/*
 * Shows a bound or unbound state. setContent picks the icon from isBound and the title text from
 * content. Both close buttons run close only when isBound is true, then dismiss. Set the fields
 * before showing the dialog, or call setContent again afterwards to refresh the views.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog

class ChangePenDialog(context: Context) : BaseDialog(context) {
    var isBound = false
    /**
     * Placeholder until initListener swaps in the layout's view.
     */
    private var image: ImageView= ImageView(context)
    private var title: TextView= TextView(context)
    var content = ""
    lateinit var close: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_change_pen)
        setCanceledOnTouchOutside(false)
        // initListener also looks up image and title from the layout, so it must come before
        // setContent; otherwise setContent would update the placeholders.
        initListener()
        setContent()
    }
     /**
      * Public so callers can refresh a dialog that is already shown. Before onCreate, it only
      * writes to the placeholder views.
      */
     fun setContent() {
         if(isBound){
             image.setImageResource(R.drawable.bind_icon)
         }else{
             image.setImageResource(R.drawable.unbind_icon)
         }
         title.text = content
    }

    private fun initListener() {
        image = findViewById(R.id.iv_img)
        title = findViewById(R.id.tv_title)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick()
        }
        findViewById<AppCompatButton>(R.id.btnSure).setOnClickListener {
            onCloseClick()
        }
    }

    /**
     * close is lateinit, so it must be set whenever isBound is true.
     */
    private fun onCloseClick(){
        if (isBound){
            close()
        }
        dismiss()
    }

}
