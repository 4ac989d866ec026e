/*
 * Shows an upload animation under a caller-supplied title. It cannot be closed by touching outside
 * it or by pressing back, so the caller must dismiss it.
 */
package com.syvovik.parent.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.bumptech.glide.Glide
import com.cy.dialog.BaseDialog

class SubmitOffLineDialog(context: Activity) : BaseDialog(context) {
    private var mContext:Activity  = context
    private var image = ImageView(context)
    private var title = TextView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_offline_submit)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
    }



    private fun initData() {
        Glide.with(mContext).load(R.drawable.upload_work).into(image)
    }

    /**
     * Call this after the dialog is shown; before onCreate, the text lands on a placeholder that
     * initView replaces.
     */
    fun setTitle(text:String){
        title.text = text
    }

    private fun initView() {
        image = findViewById(R.id.connect_icon)
        title = findViewById(R.id.title)
    }

    override fun onBackPressed() {
    }
}
