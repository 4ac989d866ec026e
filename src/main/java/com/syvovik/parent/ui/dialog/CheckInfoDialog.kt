/*
 * Presents a check-information layout. Its pass and sure buttons report false or true to
 * onClickListener and then dismiss, while taps on t2, t4 and t5 report to onClickContent and leave
 * the dialog open.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog

class CheckInfoDialog(context: Context) :BaseDialog(context) {
    /**
     * Both lambdas are lateinit and must be set before any of their buttons is tapped, or the tap
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener:(sure:Boolean)->Unit
    lateinit var onClickContent:(confirm:Boolean) ->Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_check_info)
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.pass).setOnClickListener{
            onClickListener(false)
            dismiss()
        }

        findViewById<TextView>(R.id.sure).setOnClickListener{
            onClickListener(true)
            dismiss()
        }

        // t2 reports true; t4 and t5 both report false.
        findViewById<TextView>(R.id.t2).setOnClickListener {
            onClickContent(true)
        }

        findViewById<TextView>(R.id.t4).setOnClickListener {
            onClickContent(false)
        }

        findViewById<TextView>(R.id.t5).setOnClickListener {
            onClickContent(false)
        }
    }
}
