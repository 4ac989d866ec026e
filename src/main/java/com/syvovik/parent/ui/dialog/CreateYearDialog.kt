/*
 * Shows a bottom-anchored dialog that lists a school's grades and reports the grade the user taps.
 * onCreate binds the views, anchors the window and calls getYearInfo, which requests the education
 * system for userId and schoolId with an empty stageId and loads the returned YearList items into
 * CreateYearAdapter with selectId passed along. A tap copies the grade into a YearData, appends it
 * to realList, calls listener with the grade name and realList, and dismisses. A failed request
 * dismisses the dialog at once, and each dismissal runs closeBg.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.YearData
import com.syvovik.parent.net.YearList
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.CreateYearAdapter
import com.cy.dialog.BaseDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CreateYearDialog(context: Context):BaseDialog(context) {

    private var rvClass: RecyclerView = RecyclerView(context)
    private var reContent: RelativeLayout = RelativeLayout(context)
    private var noDataView: RelativeLayout = RelativeLayout(context)
    private var imageClose: ImageView = ImageView(context)
    /**
     * Read from the app instance when the dialog is constructed; setUserId has to be called before
     * the dialog is shown to change the id the request sends.
     */
    private var userId = App.instance.userId
    private var schoolId = ""
    private var mAdapter: CreateYearAdapter = CreateYearAdapter()
    private var list:MutableList<YearList> = mutableListOf()
    private var yearId:List<Int> = mutableListOf()
    /**
     * Must be assigned before a row is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener:((name:String, real: ArrayList<YearData>)->Unit)
    private var closeBg: (() -> Unit)? = null
    /**
     * Grows by one YearData per tap and is handed to listener as the same object, not a copy.
     */
    private val realList:ArrayList<YearData> = ArrayList()
    private var selectId = 0

    fun getUserId(): String {
        return userId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getSchoolId(): String {
        return schoolId
    }

    fun setSchoolId(schoolId: String) {
        this.schoolId = schoolId
    }

    fun getList(): MutableList<YearList> {
        return list
    }

    fun setList(list: MutableList<YearList>) {
        this.list = list
    }

    fun getYearId(): List<Int> {
        return yearId
    }

    fun setYearId(yearId: List<Int>) {
        this.yearId = yearId
    }

    fun getCloseBg(): (() -> Unit)? {
        return closeBg
    }

    fun setCloseBg(closeBg: (() -> Unit)?) {
        this.closeBg = closeBg
    }

    fun getSelectId(): Int {
        return selectId
    }

    fun setSelectId(selectId: Int) {
        this.selectId = selectId
    }

    /**
     * initId must precede initData so that the adapter and the visibility changes reach the
     * inflated views, not the detached ones made when the fields were initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_create_year)
        initView()
        initId()
        initData()
        initListener()
    }

    private fun initId(){
        rvClass = findViewById(R.id.rv_class)
        reContent = findViewById(R.id.reContent)
        noDataView = findViewById(R.id.noDataView)
        imageClose = findViewById(R.id.imageClose)
    }

    /**
     * The window takes full width and content height and is pinned to the bottom edge, replacing
     * its previous attributes.
     */
    private fun initView(){
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    private fun initData() {
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        setCanceledOnTouchOutside(true)
        mAdapter = CreateYearAdapter()
        rvClass.layoutManager = LinearLayoutManager(context)
        rvClass.adapter = mAdapter
        getYearInfo()
    }


    private fun getYearInfo() {
        MainScope().launch {
            // A failed call closes the dialog.
            val result = try {
                // toParams builds the request map from these pairs, with stageId sent as an empty
                // string.
                NetManager.api.getEduSystem(
                    toParams("userId" to userId, "schoolId" to schoolId, "stageId" to "")
                )
            } catch (e: Exception) {
                dismiss()
                return@launch
            }
            // A non-zero code changes nothing; null data shows noDataView, while an empty non-null
            // list still shows reContent with no rows, unlike the class dialog's null-or-empty
            // check.
            if(result.code == 0){
                if(result.data != null){
                    // Appends after any items given through setList, so those appear first.
                    list.addAll(result.data)
                    // Fix the list height once there are more than five entries
                    if(list.size > 5){
                        val layoutParams = rvClass.layoutParams
                        layoutParams.height = 800
                        rvClass.layoutParams = layoutParams
                    }
                    mAdapter.setId(selectId)
                    mAdapter.setNewInstance(list)
                    reContent.visibility = View.VISIBLE
                    noDataView.visibility = View.GONE
                }else{
                    reContent.visibility = View.GONE
                    noDataView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun initListener(){
        imageClose.setOnClickListener {
            // The dismiss listener below calls closeBg.
            dismiss()
        }

        // This single listener covers the close icon, outside taps, back and the dismiss after a
        // selection, so closeBg runs once per dismissal.
        setOnDismissListener {
            closeBg?.invoke()
        }

        // Copies gradeId and gradeName into a new YearData, the type listener expects, before
        // notifying and dismissing.
        mAdapter.listener = {
            val data = YearData()
            data.gradeId = it.gradeId
            data.gradeName = it.gradeName
            realList.add(data)
            listener.invoke(it.gradeName, realList)
            dismiss()
        }
    }
}
