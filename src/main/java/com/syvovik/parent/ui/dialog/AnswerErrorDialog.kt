/*
 * Builds a prompt whose icon, title, subtitle and button mode come from public fields, which must
 * be set before the dialog is first shown because onCreate reads them only once. When type is 1,
 * the viewLine container is visible and know is hidden; any other value does the reverse. Retry
 * reports false to onClickListener, pass reports true only in type 1, and know only dismisses.
 */
package com.syvovik.parent.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.hjq.shape.view.ShapeButton
import com.cy.dialog.BaseDialog

/**
 *  把所有答案都填错了 这个提示框
 */
class AnswerErrorDialog(context: Activity) : BaseDialog(context) {

    var icon: Int = 0 //图标
    var title: String = ""//标题
    var subTitle: String = ""//副标题
    var type: Int = 0 //0 重试 1跳过弹框

    /**
     * These placeholder views keep the fields non-null before onCreate; initData replaces each one
     * with its view from the layout.
     */
    private var connectIcon = ImageView(context)
    private var titleView = TextView(context)
    private var subTitleView = TextView(context)
    private var pass = ShapeButton(context)
    private var retry = ShapeButton(context)
    private var viewLine = LinearLayout(context)
    private var know = ShapeButton(context)

    /**
     * Must be assigned before retry is tapped, or before pass is tapped in type 1, or the tap
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: (pass: Boolean) -> Unit


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_answer_error)
        // initData must run first so that initView toggles the inflated views rather than the
        // placeholders.
        initData()
        initView()
        initListener()
    }

    private fun initListener() {
        know.setOnClickListener {
            dismiss()
        }

        pass.setOnClickListener {//跳过改题
            // In any type other than 1, pass dismisses without reporting.
            if (type == 1) {
                onClickListener(true)
            }
            dismiss()
        }

        retry.setOnClickListener {
            onClickListener(false)
            dismiss()
        }
    }

    private fun initData() {
        connectIcon = findViewById(R.id.connect_icon)
        titleView = findViewById(R.id.title)
        subTitleView = findViewById(R.id.subTitle)
        pass = findViewById(R.id.pass)
        retry = findViewById(R.id.retry)
        viewLine = findViewById(R.id.viewLine)
        know = findViewById(R.id.know)


        connectIcon.setImageResource(icon)
        titleView.text = title
        subTitleView.text = subTitle
    }


    private fun initView() {
        // For example, type 1 shows viewLine and hides know, while 0 or 2 hides viewLine and shows
        // know.
        if (type == 1) {
            viewLine.visibility = View.VISIBLE
            know.visibility = View.GONE
        } else {
            viewLine.visibility = View.GONE
            know.visibility = View.VISIBLE
        }
    }


}
