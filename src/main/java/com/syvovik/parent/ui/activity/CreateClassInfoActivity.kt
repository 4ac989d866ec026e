/*
 * Collects a name plus a school, grade and subject picked in three dialogs, then registers a
 * student and links it to the parent. Four boolean flags record which inputs are filled, and
 * toSetSureBg reads them to restyle the confirm button and show or hide the skip button. The
 * choices cascade: a new school calls reset and clears grade and subject, and a new grade clears
 * the subject, so they have to be picked in the order school, grade, subject. Submitting runs
 * checkHasName, then boundParent, then either toJumpPage to save, or getToken, getUserInfo and
 * handlerUserInfo to skip, each step in its own coroutine.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.databinding.ActivityCreateClassInfoBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerUserInfo
import com.syvovik.parent.net.DataResult
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.SchoolVO
import com.syvovik.parent.net.StudentData
import com.syvovik.parent.net.SubData
import com.syvovik.parent.net.UserData
import com.syvovik.parent.net.YearData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.dialog.CreateInfoDialog
import com.syvovik.parent.ui.dialog.CreateSubjectDialog
import com.syvovik.parent.ui.dialog.CreateYearDialog
import com.syvovik.parent.ui.dialog.PenTipDialog
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

// 填写班级信息页面
class CreateClassInfoActivity : BaseActivity() {
    /**
     * viewBinding is lateinit and is assigned only here, so reading it before this call throws.
     */
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityCreateClassInfoBinding.inflate(layoutInflater)
        return viewBinding
    }

    lateinit var viewBinding: ActivityCreateClassInfoBinding
    /**
     * Filled-in flags for name, school, grade and subject; all four must be true for toSetSureBg
     * to enable the buttons and for either click handler to submit.
     */
    private var nameStatus = false
    private var schoolStatus = false
    private var yearStatus = false
    private var subStatus = false
    /**
     * These two lists are only cleared in reset; yearIdList is passed as it stands to the grade
     * dialog.
     */
    private val yearIdList = mutableListOf<Int>()
    private val subjectIdList = mutableListOf<Int>()
    /**
     * Holds at most one subject id, because the subject listener clears it before adding data[0];
     * it is sent as classIdList and as the classId extra.
     */
    internal val selectIds = ArrayList<Int>()
    /**
     * Grade rows returned by the grade dialog; only the first row's gradeId is used, both as the
     * dialog's preselection and in yearIds.
     */
    internal var saveYearData = ArrayList<YearData>()
    internal val yearIds = ArrayList<Int>()
    /**
     * Region ids from the school dialog; a townId other than 0 is taken to mean a school was
     * already picked, so the dialog reopens at that region.
     */
    internal var provinceId = 0
    internal var cityId = 0
    internal var districtId = 0
    internal var townId = 0

    /**
     * Built on first use and reused for every duplicate-name notice.
     */
    private val penTipDialog by lazy { PenTipDialog(this) }

    // 学科名称
    internal var subjectName = ""

    // 年级名称
    internal var gradeName = ""
    private var userId = ""

    internal var schoolId = ""
    internal var yearId = ""

    private var number = ""
    internal var provinceName = ""
    internal var cityName = ""
    internal var districtName = ""
    private var from = ""

    override fun initData() {
        // getStringExtra gives null for a missing extra and the template turns it into the text
        // "null", so from is never null and equals "detail" only when the caller sent that value.
        from = "${intent.getStringExtra("from")}"
        if (from == "detail") {
            viewBinding.head.ivBack.visibility = View.VISIBLE
        } else {
            viewBinding.head.ivBack.visibility = View.GONE
        }
        viewBinding.head.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.head.tvTitle.text = "添加信息"
        userId = "${intent.getStringExtra("userId")}"
        number = "${intent.getStringExtra("number")}"
    }

    /**
     * Back closes the page only when it was opened with from = detail; otherwise the press is
     * ignored, matching the back arrow being hidden in that case.
     */
    override fun onBackPressed() {
        if (from == "detail") {
            finish()
        }
    }

    override fun initListener() {
        viewBinding.setName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty: "  " trims to "" so nameStatus becomes
                // false.
                nameStatus = s != null && s.isNotEmpty() && s.toString().trim().isNotEmpty()
                toSetSureBg()
            }

        })
        viewBinding.schoolView.setOnClickListener {
            viewBinding.setName.clearFocus()
            // showHide is shown while a dialog is open and hidden again by that dialog's listener
            // or close callback.
            viewBinding.showHide.visibility = View.VISIBLE
            val dialog = CreateInfoDialog(this)
            // After a first pick, the saved region ids and names are passed back so the dialog can
            // start from them; with townId 0 every field is reset to 0 or empty.
            if (townId != 0) {
                dialog.provinceId = provinceId
                dialog.cityId = cityId
                dialog.qId = districtId
                dialog.sId = townId
                dialog.pName = provinceName
                dialog.qName = districtName
                dialog.cName = cityName
            } else {
                dialog.provinceId = 0
                dialog.cityId = 0
                dialog.qId = 0
                dialog.sId = 0
                dialog.pName = ""
                dialog.qName = ""
                dialog.cName = ""
            }

            // Stores the school and its region, then reset clears grade and subject because they
            // belong to the previous school; toSetSureBg runs after reset so the buttons show the
            // cleared flags.
            dialog.listener = { data: SchoolVO,
                                 pId: Int,
                                 cId: Int,
                                 qId: Int,
                                 sId: Int,
                                 pName: String,
                                 cName: String,
                                 qName: String ->
                viewBinding.showHide.visibility = View.GONE
                viewBinding.schoolName.text = data.schoolName
                schoolId = data.schoolId.toString()
                yearId = data.yearId
                schoolStatus = data.schoolName.isNotEmpty()
                provinceId = pId
                cityId = cId
                districtId = qId
                townId = sId
                provinceName = pName
                cityName = cName
                districtName = qName
                reset()
                toSetSureBg()
            }
            dialog.closeBg = {
                viewBinding.showHide.visibility = View.GONE
            }
            dialog.show()
        }
        viewBinding.yearView.setOnClickListener {
            viewBinding.setName.clearFocus()
            // Grades are loaded per school, so without a schoolId the dialog is not opened.
            if (schoolId == "") {
                showToast(this, "请先选择学校")
                return@setOnClickListener
            }
            viewBinding.showHide.visibility = View.VISIBLE
            val dialog = CreateYearDialog(this)
            // Preselects the saved grade, or 0 when none has been picked yet.
            dialog.setSelectId(if (saveYearData.size == 0)0 else saveYearData[0].gradeId)
            dialog.setUserId(userId)
            dialog.setSchoolId(schoolId)
            dialog.setYearId(yearIdList)
            // Reads data[0] without a size check, so the dialog must pass at least one row. A new
            // grade also clears the subject text, flag and id, since subjects are picked per
            // grade.
            dialog.listener = { name: String, data: ArrayList<YearData> ->
                viewBinding.showHide.visibility = View.GONE
                gradeName = name
                saveYearData = data
                yearIds.clear()
                yearIds.add(saveYearData[0].gradeId)
                yearStatus = name.isNotEmpty()
                viewBinding.yName.text = gradeName
                viewBinding.sName.text = ""
                subStatus = false
                selectIds.clear()
                toSetSureBg()
            }
            dialog.setCloseBg {
                viewBinding.showHide.visibility = View.GONE
            }
            dialog.show()
        }
        viewBinding.subjectView.setOnClickListener {
            viewBinding.setName.clearFocus()
            // Both checks are needed because reset empties saveYearData but leaves gradeName as it
            // was.
            if (gradeName == "" || saveYearData.size == 0) {
                showToast(this, "请先选择年级")
                return@setOnClickListener
            }
            // 选择任教科目
            viewBinding.showHide.visibility = View.VISIBLE
            val dialog = CreateSubjectDialog(this)
            dialog.setSchoolId(schoolId)
            dialog.setSName(gradeName)
            dialog.setSId(if (saveYearData.size == 0) 0 else saveYearData[0].gradeId)
            dialog.setSelectId(if (selectIds.size == 0)0 else selectIds[0])
            // Only data[0] is kept, so selectIds ends up with a single subject id.
            dialog.listener = { name: String, data: ArrayList<SubData> ->
                viewBinding.showHide.visibility = View.GONE
                subjectName = name
                selectIds.clear()
                selectIds.add(data[0].subjectId)
                viewBinding.sName.text = name
                subStatus = name.isNotEmpty()
                toSetSureBg()
            }
            dialog.setCloseBg {
                viewBinding.showHide.visibility = View.GONE
            }
            dialog.show()
        }

        // 保存
        viewBinding.sbLogin.setOnClickListener {
            // Taps while any flag is false do nothing; type 1 saves and then opens the card page.
            if (nameStatus && schoolStatus && yearStatus && subStatus) {
                // 校验名字是否重复
                toHandlerResult(1)
            }
        }
        // 跳过
        viewBinding.jump.setOnClickListener {
            // Type 2 skips the card page and logs in directly.
            if (nameStatus && schoolStatus && yearStatus && subStatus) {
                // 校验名字是否重复
                toHandlerResult(2)
            }
        }
    }

    /**
     * Clears everything that depends on the school, but keeps the gradeName and subjectName
     * strings; later checks read the emptied yName and sName texts and the false flags instead.
     */
    internal fun reset() {
        viewBinding.sName.text = ""
        viewBinding.yName.text = ""
        yearIdList.clear()
        subjectIdList.clear()
        saveYearData.clear()
        yearStatus = false
        subStatus = false
        selectIds.clear()
    }

    /**
     * The skip button is visible only when all four flags are set, and the confirm background
     * switches between the two shapes.
     */
    internal fun toSetSureBg() {
        if (nameStatus && schoolStatus && yearStatus && subStatus) {
            viewBinding.sbLogin.background = resources.getDrawable(R.drawable.btn_sure_shape)
            viewBinding.jump.visibility = View.VISIBLE
        } else {
            viewBinding.jump.visibility = View.GONE
            viewBinding.sbLogin.background = resources.getDrawable(R.drawable.btn_not_sure_shape)
        }
    }

    /**
     * 校验输入后提交保存或者跳过
     * @param type type 1为保存，2为跳过
     */
    private fun toHandlerResult(type: Int) {
        // Checks the shown texts rather than the flags, so each missing field gets its own toast;
        // the first empty field ends the check.
        val name = viewBinding.setName.text.toString().trim()
        if (name.isEmpty()) {
            showToast(this, "请输入名字")
            return
        }
        val sName = viewBinding.schoolName.text.toString()
        if (sName.isEmpty()) {
            showToast(this, "请选择学校")
            return
        }
        val yearName = viewBinding.yName.text.toString()
        if (yearName.isEmpty()) {
            showToast(this, "请选择任教年级")
            return
        }
        val subject = viewBinding.sName.text.toString()
        if (subject.isEmpty()) {
            showToast(this, "请选择任教学科")
            return
        }
        checkHasName(name, type)
    }

    private fun checkHasName(name: String, type: Int) {
        // Loading turns on here and, when the request succeeds, stays on into boundParent; every
        // later step hides it when it fails.
        launch {
            try {
                showLoading(true)
                val map = hashMapOf<String, Any>()
                map["schoolId"] = schoolId
                map["schoolName"] = viewBinding.schoolName.text.toString()
                map["name"] = name
                map["yearId"] = yearId
                // gradeId is sent as a list holding at most one id, and classIdList as the
                // selected subject ids.
                map["gradeId"] = yearIds
                map["classIdList"] = selectIds
                map["userId"] = userId
                val bm = NetManager.api.getAddStudent(map)
                if (bm.code != 0) {
                    showLoading(false)
                    // A duplicate name is recognised by its message text and shown in the pen tip
                    // dialog instead of a toast.
                    if (bm.message.contains("姓名已存在")) {
                        penTipDialog.setData("姓名已存在", "请联系学校老师处理!")
                        penTipDialog.show()
                        return@launch
                    }
                    showToast(this@CreateClassInfoActivity, bm.message)
                } else {
                    boundParent(bm, type)
                }
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("check name error: " + e.message)
            }
        }
    }

    private fun boundParent(bm: DataResult<StudentData>, type: Int) {
        val data = bm.data
        // Without a student record there is nothing to link, so the flow stops and shows the
        // server message.
        if (data == null) {
            showLoading(false)
            showToast(this, bm.message)
            return
        }
        launch {
            try {
                val map = toParams(
                    "parentId" to userId,
                    "studentId" to data.studentId.toString()
                )
                // Links the parent userId to the new studentId; the flow branches on type only
                // after this succeeds.
                val result = NetManager.api.addStudentParent(map)
                if (result.code != 0) {
                    showLoading(false)
                    showToast(this@CreateClassInfoActivity, result.message)
                } else {
                    // 跳转到绑定卡片页面
                    if (type == 1) {
                        // The card page opens on top; this page stays open and is finished only
                        // through getEvent.
                        showLoading(false)
                        toJumpPage(bm)
                    } else {
                        // 跳过操作，直接获取token并登录
                        getToken()
                    }
                }
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("e: " + e.message)
            }
        }
    }

    private fun getToken() {
        launch {
            try {
                val map = toParams(
                    "mobileField" to number,
                    "userId" to userId,
                    "type" to "2"
                )
                // Asks for a token with the phone number from the intent and type "2"; on success
                // data is stored in NetManager.token through toString before getUserInfo is
                // called.
                val bm = NetManager.api.getCodetolog(map)
                if (bm.code != 0 || bm.data == null) {
                    showLoading(false)
                    showToast(this@CreateClassInfoActivity, bm.message)
                } else {
                    NetManager.token = bm.data.toString()
                    getUserInfo()
                }
            } catch (e: Exception) {
                LogUtil.i("error: " + e.message)
                showLoading(false)
                showToast(this@CreateClassInfoActivity, "网络错误，请重试~")
            }
        }
    }

    private fun getUserInfo() {
        launch {
            try {
                val map = toParams()
                val bm = NetManager.api.getUserInfo(map)
                // Loading is hidden before the result is checked, which ends the loading for the
                // skip path in every case.
                showLoading(false)
                if (bm.code != 0 || bm.data == null) {
                    showToast(this@CreateClassInfoActivity, bm.message)
                } else {
                    handlerUserInfo(bm.data as UserData)
                }
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("error: " + e.message)
            }
        }
    }

    private fun toJumpPage(bm: DataResult<StudentData>) {
        // selectIds[0] exists here, since submitting needs subStatus, which is set only after a
        // subject id was added.
        val intent = Intent(this.context, BindCardActivity::class.java)
        intent.putExtra("schoolId", schoolId)
        intent.putExtra("from", "create")
        // bm.data was already checked for null in boundParent, so the extra holds the real id.
        intent.putExtra("studentId", "${bm.data?.studentId}")
        intent.putExtra("number", number)
        intent.putExtra("classId", "${selectIds[0]}")
        this.startActivity(intent)
    }

    override fun getEvent(event: EventBusMessage) {
        // super runs first, so the base handling of every event still happens.
        super.getEvent(event)
        // Type 1 is the message handlerUserInfo posts after login, type 2 the card page's skip,
        // which opens a new page of this kind, so this page closes on both.
        if (event.type == EventType.closePage || event.type == EventType.closeLastPage) {
            finish()
        }
    }

    /**
     * Stores the token and the user as JSON; if serializing throws, an empty string is saved as
     * userInfo.
     */
    private fun handlerUserInfo(data: UserData) {
        HandlerUserInfo.handlerData(data)
        MMKVUtil.saveString("token", NetManager.token)
        MMKVUtil.saveString("userInfo", try {
            JsonUtil.gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        })
        // Posts closePage, one of the two types getEvent finishes on, then calls finishDelay with
        // 500 ms.
        EventBus.getDefault().post(EventBusMessage(EventType.closePage))
        finishDelay(500L)
    }
}
