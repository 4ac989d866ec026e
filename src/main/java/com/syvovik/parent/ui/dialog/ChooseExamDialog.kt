/*
 * A bottom-aligned dialog lets the user pick a school year from a drop-down popup, and one status,
 * exam type, subject and grade from four rows of chips, then reports the chosen ids to the caller.
 * onCreate sets the layout and then calls initView, initData and initListener in that order.
 * initView binds the view fields, initData sizes the window and builds the chip rows, and
 * initListener wires the buttons and the year popup. Each chip click writes its id into the
 * matching select field and rebuilds that row. The sure button passes all five fields to
 * onclickListener, while the pass button sends the first semester's year and "0" for the rest.
 */
package com.syvovik.parent.ui.dialog

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvovik.parent.R
import com.syvovik.parent.net.ExamSemester
import com.syvovik.parent.net.ExamType
import com.syvovik.parent.net.StatusItem
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.YearList
import com.syvovik.parent.ui.adapter.ExamSelectAdapter
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.view.TextSimpleView
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class ChooseExamDialog(context: Context) : BaseDialog(context) {
    /**
     * Receives selectYearId, selectStatusId, selectExamTypeId, selectSubjectId, selectGradeId in
     * that order.
     */
    var onclickListener: ((yearId: String, statusId: String, examTypeId: String, subjectId: String, gradeId: String) -> Unit)? =
        null

    /**
     * Invoked when the close icon is tapped and again from the dialog's dismiss listener, so the
     * pass and sure buttons, which also dismiss, reach it too.
     */
    var close: (() -> Unit)? = null

    /**
     * Position in topItem that picks where the year list scrolls when the popup opens. This class
     * only reads it and never changes it.
     */
    var index = 0
    /**
     * Source lists for the chip rows and the year popup. The chip rows read their lists only in
     * initData, but topItem is read again each time the popup opens, so a change to it shows on
     * the next open.
     */
    var examTypes = mutableListOf<ExamType>()
    var subjects = mutableListOf<Subject>()
    var grades = mutableListOf<YearList>()
    var statuses = mutableListOf<StatusItem>()
    var topItem = mutableListOf<ExamSemester>()

    /**
     * The chosen year, status, exam type, subject and grade ids, all as strings. A chip is
     * highlighted only when its id string equals the matching value.
     */
    var selectYearId = ""
    var selectStatusId = ""
    var selectExamTypeId = ""
    var selectSubjectId = ""
    var selectGradeId = ""

    /**
     * These start as detached views built from context so the fields are non-null. initView
     * replaces each one with the matching view from the layout.
     */
    var imageClose: ImageView = ImageView(context)
    var btnPass: ShapeButton = ShapeButton(context)
    var btnSure: AppCompatButton = AppCompatButton(context)
    var top: RelativeLayout = RelativeLayout(context)
    var topCenter: RelativeLayout = RelativeLayout(context)
    var selectIcon: ImageView = ImageView(context)
    var reset1: TextSimpleView = TextSimpleView(context)
    var reset2: TextSimpleView = TextSimpleView(context)
    var reset3: TextSimpleView = TextSimpleView(context)
    var reset4: TextSimpleView = TextSimpleView(context)
    var xueNianContent: TextView = TextView(context)
    var bottom: RelativeLayout = RelativeLayout(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_exam_choose)
        // initView must run first: initData and initListener attach chips and listeners through
        // the view fields, which point at the shown views only after initView.
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        // Invokes close directly, and the dismiss call below then makes the dismiss listener
        // invoke it a second time.
        imageClose.setOnClickListener {
            close?.invoke()
            dismiss()
        }

        setOnDismissListener {
            close?.invoke()
        }

        btnPass.setOnClickListener {
            dismiss()
            // Reports the first semester's year id and "0" for the other four ids, ignoring the
            // chips. topItem must not be empty, or the [0] index throws.
            onclickListener?.invoke(topItem[0].yearId.toString(), "0", "0", "0", "0")
        }

        btnSure.setOnClickListener {
            dismiss()
            // Reports the five selections as they stand. Nothing here checks that each row was
            // actually chosen.
            onclickListener?.invoke(selectYearId, selectStatusId, selectExamTypeId, selectSubjectId, selectGradeId)
        }

        topCenter.setOnClickListener {
            try {
                // The icon shows day_s while the popup is open, and the popup's dismiss listener
                // sets it back to day_x.
                selectIcon.setImageDrawable(context.getDrawable(R.drawable.day_s))

                val popupWindow = PopupWindow(context)
                //设置弹窗的宽
                popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                //设置弹窗的高
                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

                //加载弹窗视图
                val view = LayoutInflater.from(context).inflate(R.layout.area_select_popup, null)

                //设置加载的视图
                popupWindow.contentView = view
                popupWindow.isOutsideTouchable = false
                popupWindow.isFocusable = true
                popupWindow.isTouchable = true
                // A background of color 0, which is transparent, so only the inflated content view
                // is visible.
                popupWindow.setBackgroundDrawable(ColorDrawable(0))
                //设置和按钮宽一样宽
                popupWindow.width = it.width
                popupWindow.setOnDismissListener {
                    selectIcon.setImageDrawable(context.getDrawable(R.drawable.day_x))
                }

                //弹出窗口
                popupWindow.showAsDropDown(it, 0, 10)

                val   areaSelectLV = view.findViewById<RecyclerView>(R.id.reset)
                val adapter = ExamSelectAdapter()
                areaSelectLV.layoutManager = LinearLayoutManager(context)
                areaSelectLV.adapter = adapter
                // selectYearId must hold a numeric year id. Otherwise toInt throws, and the catch
                // below logs it after the popup is already showing.
                adapter.setSelectId(selectYearId.toInt())
                adapter.setNewInstance(topItem)
                // With more than four semesters the list is capped at 510 pixels and scrolls. With
                // four or fewer it keeps its layout height.
                if(topItem.size > 4){
                    val layoutParams = areaSelectLV.layoutParams
                    layoutParams.height = 510
                    areaSelectLV.layoutParams = layoutParams
                }

                // Scrolls two rows past index when at least two items follow it, else to index
                // itself, so the target stays in range. With 6 semesters and index 1, 4 > 1 and it
                // scrolls to 3. With index 4, 4 > 4 is false and it scrolls to 4.
                when(topItem.size-2 > index){
                    true ->{ areaSelectLV.smoothScrollToPosition(index+2) }
                    else ->{ areaSelectLV.smoothScrollToPosition(index)  }
                }
                //给弹窗的条目绑定点击事件
                adapter.clickListener = { semester ->
                    selectYearId = semester.yearId.toString()
                    // Only selectYearId and its label change here. The chip rows do not depend on
                    // the year and are not rebuilt.
                    this.xueNianContent.text = semester.time
                    popupWindow.dismiss()
                }
            }catch (e:Exception){
                // Any failure in this block is only logged. Nothing is reported to the caller, and
                // work already done, such as the icon change, is not undone.
                LogUtil.i("show popupWindow error: ${e.message}")
            }
        }

    }

    /**
     * Reads the lists and the chosen ids once. Assign them before the dialog is first shown,
     * because later changes appear only if this runs again.
     */
    fun initData() {

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // 70% of the screen height
        val heightPixels = (size.y * 7 / 10)

        // The window's current attributes are edited rather than replaced, so the bottom gravity
        // and animation set in initView stay, while its WRAP_CONTENT height is overridden.
        window?.let { win ->
            val params = win.attributes
            // Multiplying before dividing keeps integer precision: a display height of 2400 gives
            // 16800 / 10 = 1680 pixels.
            params.height = heightPixels
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            win.attributes = params
        }

        // If no semester matches selectYearId, the label keeps its layout text.
        topItem.forEach {
            // Ids are compared as strings. If several semesters match, the last one's time is what
            // the label shows.
            if (selectYearId == it.yearId.toString()){
                xueNianContent.text = it.time
            }
        }

        // Each row is built from its list and its selected id, so a selection assigned before this
        // call appears highlighted.
        setStatusView()
        setExamTypeView()
        setSubjectView()
        setGradeView()
    }

    /**
     * Rebuilds the grade chips from grades. A click stores the grade id in selectGradeId and
     * rebuilds the row so only one chip stays highlighted.
     */
    private fun setGradeView() {
        // Clearing first keeps a rebuild from appending a second copy of every chip.
        reset4.removeAllViews()
        grades.forEach { grade ->
            val textView = TextView(context)
            textView.text = grade.gradeName

            // A grade whose id string equals selectGradeId gets blue text and the selected
            // background, and every other grade gets black text and the unselected background.
            when (grade.gradeId.toString() == selectGradeId) {
                true -> {
                    textView.setTextColor(Color.parseColor("#2F80ED"))
                    textView.setBackgroundResource(R.drawable.text_y_select)
                }

                false -> {
                    textView.setTextColor(Color.BLACK)
                    textView.setBackgroundResource(R.drawable.text_search_select)
                }
            }

            // Padding is in raw pixels, and the text size of 15 is in sp.
            textView.setPadding(40, 20, 40, 20)
            textView.setGravity(Gravity.CENTER)
            textView.textSize = 15f

            textView.setOnClickListener {
                selectGradeId = grade.gradeId.toString()
                // Rebuilding the whole row is what clears the old highlight. The choice is only
                // stored here and reaches the caller through the sure button.
                setGradeView()
            }

            reset4.addView(textView)
        }
    }

    /**
     * Same single-selection rebuild for subjects, stored in selectSubjectId.
     */
    private fun setSubjectView() {
        reset3.removeAllViews()
        subjects.forEach { subject ->
            val textView = TextView(context)
            textView.text = subject.subjectName

            when (subject.subjectId.toString() == selectSubjectId) {
                true -> {
                    textView.setTextColor(Color.parseColor("#2F80ED"))
                    textView.setBackgroundResource(R.drawable.text_y_select)
                }

                false -> {
                    textView.setTextColor(Color.BLACK)
                    textView.setBackgroundResource(R.drawable.text_search_select)
                }
            }

            textView.setPadding(40, 20, 40, 20)
            textView.setGravity(Gravity.CENTER)
            textView.textSize = 15f

            textView.setOnClickListener {
                selectSubjectId = subject.subjectId.toString()
                // As with grades, the rebuild moves the highlight to the tapped subject.
                setSubjectView()
            }

            reset3.addView(textView)
        }
    }

    /**
     * Same for exam types, stored in selectExamTypeId, with narrower horizontal padding.
     */
    private fun setExamTypeView() {
        reset2.removeAllViews()
        examTypes.forEach { examType ->
            val textView = TextView(context)
            textView.text = examType.examTypeName

            when (examType.id.toString() == selectExamTypeId) {
                true -> {
                    textView.setTextColor(Color.parseColor("#2F80ED"))
                    textView.setBackgroundResource(R.drawable.text_y_select)
                }

                false -> {
                    textView.setTextColor(Color.BLACK)
                    textView.setBackgroundResource(R.drawable.text_search_select)
                }
            }

            textView.setPadding(25, 20, 25, 20)
            textView.setGravity(Gravity.CENTER)
            textView.textSize = 15f

            textView.setOnClickListener {
                selectExamTypeId = examType.id.toString()
                // As with grades, the rebuild moves the highlight to the tapped exam type.
                setExamTypeView()
            }

            reset2.addView(textView)
        }
    }

    /**
     * Same for status items, stored in selectStatusId.
     */
    private fun setStatusView() {
        reset1.removeAllViews()
        statuses.forEach { status ->
            val textView = TextView(context)
            textView.text = status.name

            when (status.id.toString() == selectStatusId) {
                true -> {
                    textView.setTextColor(Color.parseColor("#2F80ED"))
                    textView.setBackgroundResource(R.drawable.text_y_select)
                }

                false -> {
                    textView.setTextColor(Color.BLACK)
                    textView.setBackgroundResource(R.drawable.text_search_select)
                }
            }

            textView.setPadding(40, 20, 40, 20)
            textView.setGravity(Gravity.CENTER)
            textView.textSize = 15f

            textView.setOnClickListener {
                selectStatusId = status.id.toString()
                // As with grades, the rebuild moves the highlight to the tapped status.
                setStatusView()
            }

            reset1.addView(textView)
        }
    }

    private fun initView() {
        val window = this.window
        // A fresh LayoutParams replaces the window attributes as a whole, so values not set here
        // fall back to the LayoutParams defaults. initData later changes the height on this same
        // object.
        val layout = WindowManager.LayoutParams()
        //设置Dialog的宽
        layout.width = WindowManager.LayoutParams.MATCH_PARENT
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置Dialog显示在底部
        layout.gravity = Gravity.BOTTOM
        window?.attributes = layout
        //设置动画
        window?.setWindowAnimations(R.style.bottom_dialog_anim)

        // Every view field is reassigned here, so each id must exist in dialog_exam_choose with a
        // view type that fits its field.
        imageClose = findViewById(R.id.imageClose)
        btnPass = findViewById(R.id.btnPass)
        btnSure = findViewById(R.id.btnSure)
        top = findViewById(R.id.top)
        topCenter = findViewById(R.id.topCenter)

        reset1 = findViewById(R.id.reset1)
        reset2 = findViewById(R.id.reset2)
        reset3 = findViewById(R.id.reset3)
        reset4 = findViewById(R.id.reset4)
        xueNianContent = findViewById(R.id.xuenian)
        selectIcon = findViewById(R.id.select_icon)
    }
}
