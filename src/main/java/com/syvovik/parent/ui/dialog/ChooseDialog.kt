/*
 * Shows a bottom-anchored filter dialog with three groups of selectable chips: top status items,
 * subjects and years. Callers set the three lists and the initial selection strings before the
 * dialog is shown. When the dialog is created it inflates the layout, looks up its views, builds
 * each group's chips and wires the buttons. Tapping a chip stores that item's id and rebuilds its
 * group so only the match is highlighted. The confirm button reports the three selections through
 * onclickListener.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

class ChooseDialog(context: Context) : BaseDialog(context) {
    /**
     * Called with the top id, subject id and year id, in that order, all as strings.
     */
    var onclickListener: ((type: String, value: String, year: String) -> Unit)? = null
    /**
     * Runs from the close icon and again from the dismiss listener, so it also runs after confirm
     * or pass, since both dismiss the dialog.
     */
    var close: (() -> Unit)? = null
    /**
     * These lists are read once in onCreate through initData, so they must be set before show for
     * the groups to have chips.
     */
    var topItem: List<StatusItem> = mutableListOf()
    var bottomItem: List<Subject> = mutableListOf()
    var bbottomItem: List<YearList> = mutableListOf()
    /**
     * Each selection is compared against an item's id as text, so the default "0" highlights only
     * an item whose id is 0.
     */
    var selectId = "0"
    var selectYear = "0"
    var selectSubject= "0"
    /**
     * Each view field is reassigned in initView to the view from dialog_choose, so these refer to
     * the visible content only after onCreate.
     */
    var imageClose: ImageView = ImageView(context)
    var btnPass: ShapeButton = ShapeButton(context)
    var btnSure: AppCompatButton = AppCompatButton(context)
    var reset:TextSimpleView = TextSimpleView(context)
    var top:RelativeLayout = RelativeLayout(context)
    var reset1:TextSimpleView = TextSimpleView(context)
    var reset2:TextSimpleView = TextSimpleView(context)
    var bottom:RelativeLayout = RelativeLayout(context)
    var bbotoom:RelativeLayout = RelativeLayout(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before init, because initView finds every view inside it.
        contentView(R.layout.dialog_choose)
        init()
    }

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
        setOnDismissListener{
            close?.invoke()
        }

        btnPass.setOnClickListener {
            dismiss()
            // Requires topItem to be non-empty, or indexing [0] throws. It ignores the current
            // selections and reports the first top id, the first subject id ("0", all, when there
            // are no subjects) and year "0".
            onclickListener?.invoke(topItem[0].id.toString(),bottomItem.firstOrNull()?.subjectId?.toString() ?: "0","0")
        }
        btnSure.setOnClickListener {
            dismiss()
            onclickListener?.invoke(selectId,selectSubject,selectYear)
        }
    }

    /**
     * Each group's container and chip holder are shown or hidden together: an empty list hides
     * both, otherwise the chips are rebuilt from the current selection. It depends on views bound
     * in initView, so calling it again only affects the visible dialog after onCreate.
     */
    fun initData(){
        if(topItem.size==0){
            top.visibility=View.GONE
            reset.visibility = View.GONE
        }else{
            top.visibility=View.VISIBLE
            reset.visibility = View.VISIBLE
            setTopView()
        }
        if(bottomItem.isEmpty()){
            reset1.visibility = View.GONE
            bottom.visibility=View.GONE
        }else{
            reset1.visibility = View.VISIBLE
            bottom.visibility=View.VISIBLE
            setBottomView()
        }
        if(bbottomItem.isEmpty()){
            bbotoom.visibility=View.GONE
            reset2.visibility=View.GONE
        }else{
            bbotoom.visibility=View.VISIBLE
            reset2.visibility=View.VISIBLE
            setBBottomView()
        }
    }

    private fun setBBottomView() {
        // Clearing first lets a tap rebuild the whole group. For example, with years of gradeId 1
        // and 2 and selectYear "0", no chip is highlighted; tapping the second sets "2" and the
        // rebuild highlights only that chip.
        reset2.removeAllViews()
        for (item in bbottomItem) {
            val textView = TextView(context)
            textView.text = item.gradeName
            if (item.gradeId.toString() == selectYear) {
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundResource(R.drawable.text_y_select)
            } else {
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundResource(R.drawable.text_search_select)
            }
            textView.setPadding(40, 20, 40, 20)
            textView.gravity = Gravity.CENTER
            textView.textSize = 15f
            // A tap changes only selectYear, so the other two groups keep their selections.
            textView.setOnClickListener{
                selectYear = item.gradeId.toString()
                setBBottomView()
            }
            reset2.addView(textView)
        }
    }

    private fun setBottomView() {
        reset1.removeAllViews()
        for (item in bottomItem) {
            val textView = TextView(context)
            textView.text = item.subjectName
            // The subject id is converted to text so it can be compared with the string selection.
            if (item.subjectId.toString() == selectSubject) {
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundResource(R.drawable.text_y_select)
            } else {
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundResource(R.drawable.text_search_select)
            }
            textView.setPadding(40, 20, 40, 20)
            textView.gravity = Gravity.CENTER
            textView.textSize = 15f
            textView.setOnClickListener{
                selectSubject = item.subjectId.toString()
               setBottomView()
            }
            reset1.addView(textView)
        }
    }

    private fun setTopView() {
        reset.removeAllViews()
        for (item in topItem) {
            val textView = TextView(context)
            textView.text = item.name
            // This group compares item.id with selectId as it is, while the tap handler stores
            // item.id.toString().
            if (item.id == selectId) {
                textView.setTextColor(Color.parseColor("#2F80ED"))
                textView.setBackgroundResource(R.drawable.text_y_select)
            } else {
                textView.setTextColor(Color.BLACK)
                textView.setBackgroundResource(R.drawable.text_search_select)
            }
            textView.setPadding(40, 20, 40, 20)
            textView.gravity = Gravity.CENTER
            textView.textSize = 15f
            textView.setOnClickListener{
                selectId = item.id.toString()
                setTopView()
            }
            reset.addView(textView)
        }
    }

    private fun initView() {
        //设置大小。（也可在style里设置 更方便）
        val params = WindowManager.LayoutParams()
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
        //设置动画 （也可在style里设置 更方便）
        window?.setWindowAnimations(R.style.bottom_dialog_anim)

        imageClose= findViewById(R.id.imageClose)
        btnPass = findViewById(R.id.btnPass)
        btnSure = findViewById(R.id.btnSure)
        reset= findViewById(R.id.reset)
        top= findViewById(R.id.top)
        reset1= findViewById(R.id.reset1)
        reset2= findViewById(R.id.reset2)
        bottom= findViewById(R.id.bottom)
        bbotoom= findViewById(R.id.bbotoom)

    }
}
