/*
 * Bottom-sheet filter dialog that lets the user pick one status, one subject and one year from
 * three chip groups, each shown only when its list has items. The caller fills topItem, bottomItem
 * and bbottomItem and may preset the select fields before showing. onCreate then binds the layout
 * views, builds each group and wires the buttons. A chip tap only rewrites its own select field
 * and rebuilds that group, and the choice reaches the caller through onclickListener when the
 * dialog is confirmed or skipped.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.syvovik.parent.R
import com.syvovik.parent.net.StatusItem
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.YearList
import com.syvovik.parent.view.TextSimpleView
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class ChooseSameDialog(context: Context) : BaseDialog(context) {
    /**
     * Run by the dismiss listener on every dismissal; the close icon also calls it directly just
     * before dismissing.
     */
    var close: (() -> Unit)? = null
    var topItem: MutableList<StatusItem> = arrayListOf()
    var bottomItem: MutableList<Subject> = arrayListOf()
    var bbottomItem: MutableList<YearList> = arrayListOf()
    /**
     * These views only hold until onCreate runs, because initView replaces them with the layout's
     * views.
     */
    var imageClose: ImageView = ImageView(context)
    var btnPass: ShapeButton = ShapeButton(context)
    var btnSure: AppCompatButton = AppCompatButton(context)
    var reset: TextSimpleView = TextSimpleView(context)
    /**
     * Read by the sure button and compared against item ids to pick the highlighted chip; only
     * chip taps and the caller change them, so they survive rebuilds.
     */
    var selectId: String = "8"
    var selectSubject: String = "0"
    var selectYear: String = "0"
    var top:RelativeLayout = RelativeLayout(context)
    var reset1: TextSimpleView = TextSimpleView(context)
    var bottom: RelativeLayout = RelativeLayout(context)
    var bbotoom: RelativeLayout = RelativeLayout(context)
    var reset2: TextSimpleView = TextSimpleView(context)
    /**
     * Receives the status id, subject id and year id, in that order.
     */
    var onclickListener:((String,String,String)->Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_choose_same)
        init()
    }

    /**
     * Order matters: initView must replace the placeholder fields before initData adds chips and
     * initListener attaches handlers, or both would act on views that are not on screen.
     */
    private fun init() {
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        imageClose.setOnClickListener {
            close?.invoke()
            dismiss()
        }
        // Fires after any dismiss, so the pass and sure buttons trigger close as well.
        setOnDismissListener {
            close?.invoke()
        }
        btnPass.setOnClickListener {
            dismiss()
            // Skip: first status (or "8", all, the default selectId, when there is none) with no
            // subject and no year filter
            onclickListener?.invoke(topItem.firstOrNull()?.let { it.id.toString() } ?: "8","0","0")
        }
        btnSure.setOnClickListener {
            dismiss()
            // Sends whatever is selected now, including the unchanged defaults if nothing was
            // tapped.
            onclickListener?.invoke(selectId,selectSubject,selectYear)
        }
    }

    /**
     * Public so the caller can refresh after changing the lists. Each group is hidden along with
     * its container when its list is empty, and is otherwise shown and rebuilt. Calling it before
     * onCreate touches only the placeholder views.
     */
    fun initData() {
        if (topItem.size==0){
            top.visibility = View.GONE
            reset.visibility = View.GONE
        }else{
            top.visibility = View.VISIBLE
            reset.visibility = View.VISIBLE
            setTopView()
        }
        if (bottomItem.isEmpty()){
            bottom.visibility = View.GONE
            reset1.visibility = View.GONE
        }else{
            bottom.visibility = View.VISIBLE
            reset1.visibility = View.VISIBLE
            setBottomView()
        }
        if (bbottomItem.isEmpty()){
            bbotoom.visibility = View.GONE
            reset2.visibility = View.GONE
        }else{
            bbotoom.visibility = View.VISIBLE
            reset2.visibility = View.VISIBLE
            setBBottomView()
        }
    }

    /**
     * Rebuilds the year chips from scratch; clearing reset2 first keeps repeated calls from
     * appending duplicates. A chip is highlighted when its gradeId text equals selectYear, e.g.
     * gradeId 3 matches "3". With the default "0", nothing is highlighted unless some grade has id
     * 0.
     */
    private fun setBBottomView() {
        reset2.removeAllViews()
        for (data in bbottomItem){
            val textView: TextView = TextView(getContext())
            textView.text = data.gradeName
            if (data.gradeId.toString() == selectYear) {
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundResource(R.drawable.text_y_select)
            } else {
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundResource(R.drawable.text_search_select)
            }
            // Padding is in pixels and text size in sp, so chip size varies with screen density.
            textView.setPadding(40, 20, 40, 20)
            textView.gravity = Gravity.CENTER
            textView.setTextSize(15f)
            // Rebuilding the whole group clears the previous highlight; tapping the selected year
            // again keeps it selected.
            textView.setOnClickListener {
                selectYear = data.gradeId.toString()
                setBBottomView()
            }
            reset2.addView(textView)
        }
    }

    /**
     * Same rebuild as the year group, keyed by subjectId against selectSubject.
     */
    private fun setBottomView() {
        reset1.removeAllViews()
        for (data in bottomItem){
            val textView: TextView = TextView(getContext())
            textView.text = data.subjectName
            if (data.subjectId.toString() == selectSubject) {
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundResource(R.drawable.text_y_select)
            } else {
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundResource(R.drawable.text_search_select)
            }
            textView.setPadding(40, 20, 40, 20)
            textView.gravity = Gravity.CENTER
            textView.setTextSize(15f)
            textView.setOnClickListener {
                selectSubject = data.subjectId.toString()
                setBottomView()
            }
            reset1.addView(textView)
        }
    }

    /**
     * Status chips are built the same way; because selectId defaults to "8", a status with that id
     * starts out highlighted.
     */
    private fun setTopView() {
        reset.removeAllViews()
        for (data in topItem){
            val textView: TextView = TextView(getContext())
            textView.text = data.name
            if (data.id == selectId) {
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundResource(R.drawable.text_y_select)
            } else {
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundResource(R.drawable.text_search_select)
            }
            textView.setPadding(40, 20, 40, 20)
            textView.gravity = Gravity.CENTER
            textView.setTextSize(15f)
            textView.setOnClickListener {
                selectId = data.id.toString()
                setTopView()
            }
            reset.addView(textView)
        }
    }

    /**
     * Replaces the window attributes with fresh params: full width, content height, anchored to
     * the bottom edge, using the bottom_dialog_anim animation.
     */
    private fun initView() {
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        imageClose = findViewById(R.id.imageClose)
        btnPass = findViewById(R.id.btnPass)
        btnSure = findViewById(R.id.btnSure)
        reset = findViewById(R.id.reset)
        top = findViewById(R.id.top)
        reset1 = findViewById(R.id.reset1)
        bottom = findViewById(R.id.bottom)
        bbotoom = findViewById(R.id.bbotoom)
        reset2 = findViewById(R.id.reset2)
    }

}
