/*
 * Shows a bottom-anchored dialog that lists the classes of one grade and reports the class the
 * user taps. Callers set schoolId, sName, sId, selectId and listener before showing it. onCreate
 * binds the views, places the window at the bottom and starts getSubjectInfo, which sends the
 * grade as a one-item grandList and fills CreateSubjectAdapter with the first result's classVOS. A
 * tap turns the chosen class into a SubData, appends it to realList, passes the class name and
 * realList to listener and dismisses, and each dismissal runs closeBg.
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
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.SubData
import com.syvovik.parent.net.TeacherCLass
import com.syvovik.parent.net.TeacherCLassList
import com.syvovik.parent.net.YearData
import com.syvovik.parent.ui.adapter.CreateSubjectAdapter
import com.syvovik.parent.utils.LogUtil
import com.cy.dialog.BaseDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CreateSubjectDialog(context: Context): BaseDialog(context) {

    private var rvClass: RecyclerView = RecyclerView(context)
    private var reContent: RelativeLayout = RelativeLayout(context)
    private var noDataView: RelativeLayout = RelativeLayout(context)
    private var imageClose: ImageView = ImageView(context)
    private var userId = ""
    private var schoolId = ""
    private var mAdapter: CreateSubjectAdapter = CreateSubjectAdapter()
    private var list:MutableList<TeacherCLassList> = mutableListOf()
    /**
     * Must be assigned before a row is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener:((name:String, real: ArrayList<SubData>)->Unit)
    private var closeBg: (() -> Unit)? = null

    /**
     * Grows by one SubData per tap, and listener receives this same list object rather than a
     * copy.
     */
    private val realList:ArrayList<SubData> = ArrayList()
    /**
     * sName and sId name the grade whose classes are requested; getSubjectInfo copies them into a
     * YearData.
     */
    private var sName = ""
    private var sId = 0
    /**
     * Holds the grades sent as grandList; each getSubjectInfo run appends to it rather than
     * rebuilding it.
     */
    private var data = arrayListOf<YearData>()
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

    fun getList(): MutableList<TeacherCLassList> {
        return list
    }

    fun setList(list: MutableList<TeacherCLassList>) {
        this.list = list
    }

    fun getRealList(): ArrayList<SubData> {
        return realList
    }

    fun getSName(): String {
        return sName
    }

    fun setSName(sName: String) {
        this.sName = sName
    }

    fun getSId(): Int {
        return sId
    }

    fun setSId(sId: Int) {
        this.sId = sId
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
     * initId must run before initData, because initData attaches the adapter to rvClass and the
     * request later toggles reContent and noDataView; run earlier, these would still be the
     * detached views made when the fields were initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_create_subject)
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

    private fun initView(){
        // A fresh LayoutParams replaces the window's attributes, giving a full-width window that
        // fits its content and sits on the bottom edge.
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    private fun initData() {
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        setCanceledOnTouchOutside(true)
        // Closing by the icon, an outside tap, back or a selection all end in dismiss, so closeBg
        // runs once for each of them.
        setOnDismissListener {
            closeBg?.invoke()
        }
        mAdapter = CreateSubjectAdapter()
        rvClass.layoutManager = LinearLayoutManager(context)
        rvClass.adapter = mAdapter

        getSubjectInfo()
    }


    private fun getSubjectInfo() {
        // MainScope uses the main dispatcher, so the view changes below happen on the UI thread.
        MainScope().launch {
            try {
                val grade = YearData()
                grade.gradeId = sId
                grade.gradeName = sName
                data.add(grade)
                // For example, sId 3 and sName "Grade 3" give grandList [YearData(gradeId=3,
                // gradeName="Grade 3")] alongside schoolId.
                val params = hashMapOf(
                    "schoolId" to schoolId,
                    "grandList" to data
                )
                val result = NetManager.api.getGrandClassId(params)
                // A non-zero code leaves both views at their layout defaults; only code 0 chooses
                // between the list and the empty view.
                if(result.code == 0){
                    if(!result.data.isNullOrEmpty()){
                        val list = result.data as MutableList<TeacherCLass>
                        // Only the first TeacherCLass in data is read, and its classVOS are
                        // appended after anything already in list, including items given through
                        // setList.
                        this@CreateSubjectDialog.list.addAll(list[0].classVOS)
                        // Fix the list height once there are more than five entries
                        if(this@CreateSubjectDialog.list.size > 5){
                            // With six or more classes the RecyclerView height is set to 800
                            // pixels so it scrolls instead of growing; five or fewer keep the
                            // layout's own height.
                            val layoutParams = rvClass.layoutParams
                            layoutParams.height = 800
                            rvClass.layoutParams = layoutParams
                        }
                        mAdapter.setId(selectId)
                        mAdapter.setNewInstance(this@CreateSubjectDialog.list)
                        reContent.visibility = View.VISIBLE
                        noDataView.visibility = View.GONE
                    }else{
                        reContent.visibility = View.GONE
                        noDataView.visibility = View.VISIBLE
                    }
                }
            } catch (error: Exception) {
                // Any failure, from the request or the cast, is only logged, and the dialog stays
                // open with its default views.
                LogUtil.i("get class info error: ${error.message}")
            }
        }
    }

    private fun initListener(){
        imageClose.setOnClickListener {
            // The dismiss listener calls closeBg.
            dismiss()
        }

        // Maps the tapped class into a SubData, the type listener expects, then dismisses, which
        // also triggers closeBg.
        mAdapter.listener = {
            val data = SubData()
            data.subjectId = it.classId
            data.subjectName = it.className
            realList.add(data)
            listener.invoke(it.className, realList)
            dismiss()
        }
    }
}
