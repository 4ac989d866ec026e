/*
 * Shows a paged list of exams for the current child and lets the user narrow it by keyword and by
 * year, status, type, subject and grade. initData parses the semester list from the "data" extra,
 * takes the first semester's year as the year filter and loads page 1. getList sends examName and
 * the filter* fields, and resetData appends each page to examListItem for the adapter.
 * Pull-to-refresh, the debounced search box and the filter dialog each reset to page 1, clear the
 * list and call getList. The filter options are fetched the first time the search button is
 * clicked.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityWorkBookListBinding
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.ExamListItem
import com.syvovik.parent.net.ExamSemester
import com.syvovik.parent.net.ExamType
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.StatusItem
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.YearList
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.ExamListAdapter
import com.syvovik.parent.ui.dialog.ChooseExamDialog
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

class ExamCenterActivity : BaseActivity() {
    /**
     * Replaced by a new instance in initData before it is attached to the recycler, so the click
     * listener set in initListener lands on whichever instance is current at that moment.
     */
    var adapter = ExamListAdapter()
    private lateinit var bind: ActivityWorkBookListBinding
    /**
     * Inflating also stores the binding in bind, so bind can be used only after this has run.
     */
    override fun getViewBinding(): ViewBinding = ActivityWorkBookListBinding.inflate(layoutInflater).apply { bind = this }
    /**
     * 1-based page index sent as "pageNum". onLoadMore raises it, and getList lowers it again when
     * a load-more is dropped or fails.
     */
    var pageNum = 1
    var pageSize = 10
    /**
     * The search keyword sent with every request. It changes only when the debounced search
     * runnable fires.
     */
    var examName = ""

    var statusId = "0"
    var typeId = "0"
    var subjectId = "0"
    var gradeId = "0"

    private val dialog: ChooseExamDialog by lazy {
        ChooseExamDialog(this)
    }
    private var statusItem = mutableListOf<StatusItem>()
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    /**
     * Holds the items of all pages loaded for the current query. resetData appends each page here
     * and hands this list to the adapter, and each new query clears it first.
     */
    var examListItem = mutableListOf<ExamListItem>()
    /**
     * These three option lists stay empty until the first search-button click fetches them. Once
     * all three have entries, the dialog opens without fetching again.
     */
    var oneItem = mutableListOf<ExamType>() //大类
    var twoItem = mutableListOf<Subject>() //科目
    var threeItem = mutableListOf<YearList>() //年级
    /**
     * Comes from the intent extra. Its first entry supplies the initial year filter, and it is
     * also the dialog's year list.
     */
    private var semesterItem = mutableListOf<ExamSemester>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The pending debounced search. It is kept so the next keystroke or onDestroy can cancel it.
     */
    private var delayedRunnable: Runnable? = null

    // 定义初始值
    private var filterYearId: String = "0"
    /**
     * These are the filter values sent with each request: year, status, type, subject and
     * grade. "0" matches the "全部" entry of each option list.
     */
    private var filterStatusId: String = "0"
    private var filterTypeId: String = "0"
    private var filterSubjectId: String = "0"
    private var filterGradeId: String = "0"

    /**
     * On each ACTION_DOWN the soft keyboard is hidden and the search box loses focus when
     * KeyboardUtils.isShouldHideKeyBord says so for the focused view and this touch. The event is
     * always passed on to super, so the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardUtils.hintKeyBoards(v)
                bind.searchContent.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "考试中心"
        val json = intent.getStringExtra("data").toString()
        semesterItem = try {
            // The TypeToken keeps the generic element type, so Gson builds ExamSemester objects
            // instead of maps.
            val arrayListType = object : TypeToken<List<ExamSemester>>() {}.type
            JsonUtil.gson.fromJson<List<ExamSemester>>(json, arrayListType)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } as MutableList<ExamSemester>
        filterYearId = semesterItem[0].yearId.toString()
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        adapter = ExamListAdapter()
        bind.penListRecycler.layoutManager = LinearLayoutManager(this@ExamCenterActivity)
        bind.penListRecycler.adapter = adapter

        // The loading indicator stays up until the newest request in getList returns or throws.
        showLoading(true)
        getList()
    }

    /**
     * 获取考试列表数据
     */
    fun getList() {

        // A load-more made while a request is in flight is dropped and its page step undone. A new
        // query (page 1) is sent anyway and replaces the one in flight. Both the success and
        // exception paths of the newest request clear the flag.
        if (isRequest && pageNum > 1) { pageNum--; return }
        isRequest = true
        // For example, the first load gives listCall = 1 and call = 1, and a later load-more of
        // page 2 reuses call = 1. If a new search then arrives, listCall becomes 2, and any page-1
        // or page-2 response still carrying call = 1 is ignored below.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val result = NetManager.api.getExamList(
                    toParams(
                        "examName" to examName, "yearId" to filterYearId, "pageNum" to pageNum.toString(),
                        "pageSize" to pageSize.toString(), "statusId" to filterStatusId, "typeId" to filterTypeId,
                        "subjectId" to filterSubjectId, "userId" to App.instance.childId, "gradeId" to filterGradeId
                    )
                )
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false

                // A page counts as loaded only when the code is 0 and its content is non-empty.
                // The 100 ms delays let the header and footer finish their animations.
                if (result.code == 0 && !result.data?.content.isNullOrEmpty()) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    resetData(result.data)
                } else {
                    // The empty view is shown only when nothing has been loaded yet and the
                    // response carried no content or an empty page.
                    if (examListItem.isEmpty() && result.data?.content.isNullOrEmpty()) {
                        bind.refreshLayout.visibility = View.GONE
                        bind.noDatView.visibility = View.VISIBLE
                    } else {
                        // Reached when items are already shown and the response failed or brought
                        // an empty page. The footer then stops offering more pages.
                        bind.refreshLayout.setNoMoreData(true)
                    }
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // A failed load-more gives back its page step, so the next pull asks for the same
                // page again. Page 1 stays at 1.
                if (pageNum > 1) pageNum--
                LogUtil.i("getParentWorkbooklist error: ${e.message}")
            }

        }

    }

    /**
     * The list is made visible again in case the empty view was showing. setNoMoreData(false)
     * re-enables load-more after an earlier empty page had turned it off.
     */
    private fun resetData(data: ListData<ExamListItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        val pageInfo = data.content
        bind.refreshLayout.setNoMoreData(false)
        examListItem.addAll(pageInfo)
        adapter.setNewInstance(examListItem)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request. getList undoes this if the load-more is
                // dropped or fails.
                pageNum++
                getList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Clearing first makes page 1 replace the shown items instead of being appended to
                // them. The keyword and filters are kept.
                examListItem.clear()
                adapter.notifyDataSetChanged()
                getList()
            }
        })

        bind.searchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button is visible only while the box has text.
                if (s.toString().isEmpty()) {
                    bind.imageClose.visibility = View.GONE
                } else {
                    bind.imageClose.visibility = View.VISIBLE
                }
                // Each edit cancels the search still pending from the previous one. For example,
                // if "a" then "b" are typed within 800 ms, only one request is sent, with "ab",
                // 800 ms after the "b".
                delayedRunnable?.let { handler.removeCallbacks(it) }
                // 输入停止 800ms 后按新的关键字重新搜索
                delayedRunnable = Runnable {
                    examName = s.toString()
                    // A keyword search resets the status, type, subject and grade filters to "0"
                    // but keeps filterYearId.
                    filterStatusId = "0"
                    filterTypeId = "0"
                    filterSubjectId = "0"
                    filterGradeId = "0"
                    pageNum = 1
                    pageSize = 10
                    examListItem.clear()
                    adapter.notifyDataSetChanged()
                    showLoading(true)
                    getList()

                }
                handler.postDelayed(delayedRunnable!!, 800)
            }

        })
        bind.imageClose.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this button and schedules a
            // search with an empty keyword.
            bind.searchContent.text.clear()
        }
        // A tapped exam opens WebActivity at a URL built from its examPaperId and testId.
        adapter.listener = {
            val url = H5JumpHelpManager.detailsTest(
                it.examPaperId.toString(), it.testId.toString()
            )
            val intent = Intent(this@ExamCenterActivity, WebActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
        bind.btnSearch.setOnClickListener {
            // The dialog opens directly only when all three option lists have entries. Otherwise
            // the lists are fetched first.
            if (oneItem.size > 0 && twoItem.size > 0 && threeItem.size > 0) {
                showDialog()
            } else {
                launch {
                    try {
                        showLoading(true)
                        // The three lists are fetched one after another: exam types, then
                        // subjects, then grades. The subject and grade requests both send the
                        // child's school and stage taken from App.instance.
                        val result = NetManager.api.getExamType()
                        if (result.code == 0) {
                            // Each option list starts with a "全部" entry of id 0, matching the "0"
                            // default of its filter.
                            // A retry after a failed later fetch refills the lists, not appends to them.
                            oneItem.clear()
                            oneItem.add(ExamType(0, "全部"))
                            oneItem.addAll(result.data!!.toMutableList())
                            val subjectResult = NetManager.api.getsubject(
                                toParams(
                                    "schoolId" to App.instance.childSchoolId,
                                    "stageId" to App.instance.childStageId,
                                )
                            )
                            twoItem.clear()
                            twoItem.add(Subject(0, "全部"))
                            twoItem.addAll(subjectResult.data!!.toMutableList())
                            if (subjectResult.code == 0) {
                                val gradeResult = NetManager.api.examGetEduSystem(
                                    toParams(
                                        "schoolId" to App.instance.childSchoolId,
                                        "stageId" to App.instance.childStageId,
                                    )
                                )
                                // Loading is hidden once the grade response arrives, whatever its
                                // code.
                                showLoading(false)
                                if (gradeResult.code == 0) {
                                    // The "all grades" entry uses grade id 0, the same as the "0"
                                    // default of filterGradeId.
                                    val allGrades = YearList().apply {
                                        this.gradeId = 0
                                        this.gradeName = "全部"
                                    }
                                    threeItem.add(allGrades)
                                    threeItem.addAll(gradeResult.data!!.toMutableList())
                                    showDialog()
                                } else {
                                    showToast(this@ExamCenterActivity, gradeResult.message)
                                }
                            } else {
                                showLoading(false)
                                showToast(this@ExamCenterActivity, subjectResult.message)
                            }
                        } else {
                            showLoading(false)
                            showToast(this@ExamCenterActivity, result.message)
                        }
                    } catch (e: Exception) {
                        // After an exception the lists may be partly filled, and the next click
                        // fetches again while any of the three is still empty.
                        showLoading(false)
                        LogUtil.i("error: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * The status options are fixed here and rebuilt on every call. The current filter values are
     * passed to the dialog as its selections, so it opens on what is already applied.
     */
    fun showDialog() {
        statusItem.clear()
        val s0 = StatusItem("0", "全部")
        val s1 = StatusItem("1", "未开始")
        val s2 = StatusItem("2", "已结束")
        statusItem.add(s0)
        statusItem.add(s1)
        statusItem.add(s2)
        dialog.apply {
            // The dimming overlay is shown while the dialog is open, and the close callback hides
            // it again.
            this@ExamCenterActivity.bind.viewAlpha.visibility = View.VISIBLE
            topItem = semesterItem
            statuses = statusItem
            examTypes = oneItem
            subjects = twoItem
            grades = threeItem
            this.selectYearId = filterYearId
            this.selectStatusId = filterStatusId
            selectExamTypeId = filterTypeId
            selectSubjectId = filterSubjectId
            selectGradeId = filterGradeId
            initData()
            close = {
                this@ExamCenterActivity.bind.viewAlpha.visibility = View.GONE
            }
            // The five values arrive in the order year, status, type, subject, grade. They replace
            // the filters, and the list reloads from page 1 while keeping the current keyword.
            onclickListener = { v1, v2, v3, v4, v5 ->
                filterYearId = v1
                filterStatusId = v2
                filterTypeId = v3
                filterSubjectId = v4
                filterGradeId = v5
                pageNum = 1
                examListItem.clear()
                this@ExamCenterActivity.adapter.notifyDataSetChanged()
                showLoading(true)
                getList()
            }
            show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending search so it cannot call getList after the activity is destroyed.
        delayedRunnable?.let { handler.removeCallbacks(it) }
    }

}
