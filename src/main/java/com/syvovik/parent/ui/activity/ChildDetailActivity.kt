/*
 * Shows one child's profile (name, school, grade and class) and saves edits to it. initData loads
 * the student named by the "id" extra, and setData fills both the views and the fields that the
 * pickers and the save request share. The school, grade and class pickers form a chain: each
 * choice clears the levels below it, so after a school or grade change a class must be picked
 * before anything is saved. toUpdate sends the current state when a class is picked or when the
 * name field loses focus, and a success posts a refresh event.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.databinding.ActivityChildDetailBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.net.ChildInfo
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.YearData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.dialog.CreateInfoDialog
import com.syvovik.parent.ui.dialog.CreateSubjectDialog
import com.syvovik.parent.ui.dialog.CreateYearDialog
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ChildDetailActivity : BaseActivity() {
    lateinit var viewBinding: ActivityChildDetailBinding
    /**
     * Set from the loaded grade but not read again in this class; gradeId is the value that
     * toUpdate sends.
     */
    private var yearId = ""
    private var classId = ""
    var schoolId = ""
    var gradeName = ""
    private var yearIdList: MutableList<Int> = mutableListOf()
    private var subjectIdList: MutableList<Int> = mutableListOf()
    var cityId = 0
    var provinceName=""
    var cityName=""
    var districtName=""
    var yId = ""
    var subjectName = ""
    var districtId = 0
    var provinceId = 0
    var townId = 0
    /**
     * Grades picked in the grade dialog; only the first entry is used, as the grade id and as the
     * dialog's preselection.
     */
    var saveYearData = arrayListOf<YearData>()
    /**
     * Class ids sent as classIdList. An empty list marks a school or grade change whose class has
     * not been chosen yet.
     */
    var selectIds = arrayListOf<Int>()
    var yearIds = arrayListOf<Int>()
    private var studentId = ""
    private var parentId = ""
    var schoolYearId = ""
    var gradeId = ""
    /**
     * The name as loaded, which the focus listener compares against to decide whether the name was
     * edited.
     */
    private var name = ""

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityChildDetailBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.head.tvTitle.text = "孩子详情"
        // The id is turned into a string by the template, so the request always gets a String even
        // if the extra is absent.
        getInfo("${intent.getStringExtra("id")}")
    }

    private fun getInfo(id: String) {
        launch {
            try {
                val map = toParams("studentId" to id)
                val result = NetManager.api.queryStudentInfoOne(map)
                // Only code 0 with data counts as loaded; any other reply shows the server message
                // and the screen stays open with empty fields.
                if (result.code == 0 && result.data != null) {
                    setData(result.data)
                } else {
                    showToast(this@ChildDetailActivity, result.message)
                }
            } catch (e: Exception) {
                LogUtil.i("queryStudentInfoOne error: ${e.message}")
                // A thrown error, such as a network failure, closes the screen instead of leaving
                // it half filled.
                this@ChildDetailActivity.finish()
            }
        }
    }

    fun setData(data: ChildInfo?) {
        name = "${data?.studentName}"
        viewBinding.setName.setText(data?.studentName)
        viewBinding.schoolName.setText(data?.schoolName)
        gradeName = "${data?.gradeName}"
        viewBinding.yearName.setText(data?.gradeName)
        viewBinding.className.setText(data?.classStudentList?.get(0)?.className)
        // The ids are kept as strings through templates because toUpdate puts them into the
        // request map as they are.
        yearId = "${data?.gradeId}"
        classId = "${data?.classStudentList?.get(0)?.classId}"
        schoolId = "${data?.schoolId}"
        studentId = "${data?.studentId}"
        parentId = "${data?.parentId}"
        schoolYearId = "${data?.schoolYearId}"
        gradeId = "${data?.gradeId}"
        // Seeds the grade and class state from the loaded record so the class picker can open and
        // a name-only save passes the non-empty selectIds check without re-picking anything.
        val currentGrade = YearData()
        currentGrade.gradeId = data?.gradeId!!
        saveYearData.add(currentGrade)
        selectIds.clear()
        selectIds.add(data?.classStudentList?.get(0)?.classId!!)
    }

    /**
     * A tap outside the focused input hides the keyboard and clears focus from the name field,
     * which fires its focus listener and so saves an edited name. The event still goes to super so
     * normal touch handling runs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            var v = currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardUtils.hintKeyBoards(v)
                viewBinding.setName.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Another screen can close this one by posting closeSomePage.
     */
    override fun getEvent(event: EventBusMessage) {
        if (event.type == EventType.closeSomePage) {
            this@ChildDetailActivity.finish()
        }
    }

    /**
     * Wires the card button and the three pickers. Each picker shows the showHide overlay while
     * open and hides it on both its result callback and its close callback.
     */
    override fun initListener() {
        viewBinding.carView.setOnClickListener {
            // Passes the ids from the loaded or re-picked state, with from set to "detail".
            startActivity(Intent(this, BindCardActivity::class.java).apply {
                putExtra("studentId", studentId)
                putExtra("from", "detail")
                putExtra("classId", classId)
                putExtra("schoolId", schoolId)
            })
        }
        // Save the edited name once the field loses focus
        viewBinding.setName.setOnFocusChangeListener { _, hasFocus ->
            var text=viewBinding.setName.text
            // Saves only when focus is lost and the trimmed text differs from the loaded name.
            // While a new school or grade waits for its class, nothing is saved: picking the class
            // saves the name with it. Passing false skips the loading view and success toast.
            if ("${text?.trim()}" != name&&!hasFocus&&selectIds.isNotEmpty()) {
                toUpdate(false)
            }
        }
        viewBinding.school.setOnClickListener {
            viewBinding.showHide.visibility = View.VISIBLE
            val dialog = CreateInfoDialog(this)
            // A non-zero townId means a school was already picked here, so the dialog reopens on
            // that choice; otherwise it starts blank.
            if (townId != 0) {
                dialog.provinceId = provinceId
                dialog.cityId = cityId
                dialog.qId = districtId
                dialog.sId = townId
                dialog.pName = provinceName
                dialog.qName = districtName
                dialog.cName = cityName
            }else{
                dialog.provinceId = 0
                dialog.cityId = 0
                dialog.qId = 0
                dialog.sId = 0
                dialog.pName = ""
                dialog.qName = ""
                dialog.cName = ""
            }
            // Keeps the location ids and names so the next open of the dialog starts from them.
            // reset then drops the grade and class, because they belong to the old school.
            dialog.listener = { data, pId, cId, qId, sId, pN, cN, qN ->
                viewBinding.showHide.visibility = View.GONE
                viewBinding.schoolName.setText(data.schoolName)
                schoolId = "${data.schoolId}"
                yId = data.yearId
                provinceId = pId
                cityId = cId
                districtId = qId
                townId = sId
                provinceName=pN
                cityName=cN
                districtName=qN
                schoolYearId=data.yearId
                reset()
            }
            dialog.closeBg = {
                viewBinding.showHide.visibility = View.GONE
            }
            dialog.show()
        }

        viewBinding.year.setOnClickListener {
            // schoolId is filled by setData, so this check only stops the picker when loading did
            // not set a school.
            if (schoolId == "") {
                showToast(this, "请先选择学校")
                return@setOnClickListener
            }
            viewBinding.showHide.visibility = View.VISIBLE
            val dialog = CreateYearDialog(this)
            // Preselects the first picked grade, or 0 when none is held, for example right after a
            // school change.
            dialog.setSelectId(if (saveYearData.size == 0) 0 else saveYearData[0].gradeId)
            dialog.setSchoolId(schoolId)
            dialog.setYearId(yearIdList)
            // Replaces the grade list with the new choice and clears the class text and selectIds.
            // The class belongs to the old grade, so name-only saves stop until a class is picked.
            dialog.listener = { name, data ->
                viewBinding.showHide.visibility = View.GONE
                gradeName = name
                saveYearData = data
                gradeId = "${data[0].gradeId}"
                yearIds.clear()
                yearIds.add(saveYearData[0].gradeId)
                viewBinding.yearName.setText(gradeName)
                viewBinding.className.setText("")
                selectIds.clear()
            }
            dialog.setCloseBg {
                viewBinding.showHide.visibility = View.GONE

            }
            dialog.show()
        }

        viewBinding.classView.setOnClickListener {
            // gradeName is not cleared by reset, so after a school change this check passes. The
            // next check then stops the picker because reset emptied saveYearData; a grade must be
            // picked first.
            if (gradeName == "") {
                showToast(this, "请先选择学校")
                return@setOnClickListener
            }
            if (saveYearData.size == 0) {
                showToast(this, "请先选择年级")
                return@setOnClickListener
            }
            viewBinding.showHide.visibility = View.VISIBLE
            val dialog = CreateSubjectDialog(this)
            dialog.setSchoolId(schoolId)
            dialog.setSName(gradeName)
            dialog.setSId(if (saveYearData.size == 0) 0 else saveYearData[0].gradeId)
            dialog.setSelectId(if (selectIds.size == 0) 0 else selectIds[0])
            // Only the first picked class is kept. Picking it completes the school, grade and
            // class chain, so the whole record is saved at once with the loading view and toast
            // shown.
            dialog.listener = { name, data ->
                viewBinding.showHide.visibility = View.GONE
                subjectName = name
                selectIds.clear()
                selectIds.add(data[0].subjectId)
                viewBinding.className.text = name
                toUpdate(true)
            }
            dialog.setCloseBg {
                viewBinding.showHide.visibility = View.GONE

            }
            dialog.show()
        }
    }

    /**
     * Builds the request from whatever the fields and views hold at call time, including the
     * trimmed name text. show decides whether the loading view and the success toast appear.
     */
    fun toUpdate(show: Boolean) {
        launch {
            try {
                showLoading(show)
                val map = HashMap<String, Any>()
                map.put("userId", studentId)
                map.put("userName", "${viewBinding.setName.text?.trim()}")
                map.put("sexField", "0")
                map.put("schoolId", schoolId)
                map.put("gradeId", gradeId)
                map.put("schoolYearId", schoolYearId)
                map.put("passFlag", "1")
                map.put("classIdList", selectIds)
                map.put("schoolName", viewBinding.schoolName.text.trim().toString())
                map.put("parentId", parentId)
                val result = NetManager.api.updatePrantStudent(map)
                showLoading(false)
                // Success is judged by the reply's message text, not its code. Any other message
                // is shown to the user as it is.
                if (result.message == "success") {
                    if (show) {
                        showToast(this@ChildDetailActivity, "修改成功")
                    }
                    // Other screens listening for refreshStudent reload the student after a save.
                    EventBus.getDefault().post(EventBusMessage(EventType.refreshStudent))
                } else {
                    showToast(this@ChildDetailActivity, result.message)
                }
            } catch (e: java.lang.Exception) {
                // Failure hides the loading view and tells the user the change was not saved.
                showLoading(false)
                LogUtil.i("updatePrantStudent error: ${e.message}")
                showToast(this@ChildDetailActivity, "网络错误，请重试~")
            }
        }
    }

    /**
     * Clears the grade and class views and lists after a school change. selectIds ends empty, so
     * name-only saves wait until a class is picked again.
     */
    fun reset() {
        viewBinding.yearName.setText("")
        viewBinding.className.setText("")
        yearIdList.clear()
        subjectIdList.clear()
        saveYearData.clear()
        selectIds.clear()
    }

}
