/*
 * A confirmation dialog with a title. The confirm button runs unBind and then closes, while the
 * close icon and the pass button only close. Every close path goes through the dismiss override,
 * so onDismiss runs after each one.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class UnBindDialog(context: Context) : BaseDialog(context) {

    /**
     * Keeps the title step so it can run again once the real views exist; setData must be called
     * before the dialog is shown, or initData reads an unset lateinit.
     */
    private lateinit var loadData: () -> Unit
    private var tvTitle = TextView(context)
    private var ivClose = ImageView(context)
    private var btKnow = AppCompatButton(context)
    private var pass = ShapeButton(context)
    var onDismiss: (() -> Unit)? = null
    var unBind: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_unbind_card)
        initId()
        initData()
        initListener()
    }

    private fun initId() {
        tvTitle = findViewById(R.id.tv_title)
        ivClose = findViewById(R.id.iv_close)
        btKnow = findViewById(R.id.btnSure)
        pass = findViewById(R.id.btnPass)
    }

    private fun initData() {
        loadData()
    }

    /**
     * Called before show, the first run writes to a placeholder TextView, and initData repeats it
     * on the layout's view.
     */
    fun setData(title:String){
        loadData = {
            tvTitle.text = title
        }
        loadData()
    }
    private  fun initListener(){
        ivClose.setOnClickListener { dismiss() }
        pass.setOnClickListener { dismiss() }
        btKnow.setOnClickListener {
            unBind?.invoke()
            dismiss()
        }
    }

    fun setOnDialogDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    override fun dismiss() {
        super.dismiss()
        onDismiss?.invoke()
    }

}
