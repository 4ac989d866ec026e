/*
 * Shows a paged, filterable list of course items for the current child, loaded through
 * getPreclasshomework with the query held in taskName, statusId, subjectId, gradeId and pageNum. A
 * pull-to-refresh, a debounced change of the search text or a choice in the filter dialog each
 * resets pageNum to 1, clears classInfoItem and calls getList. Load-more raises pageNum first.
 * getList tags each page-1 request with listCall so that only the newest query's response changes
 * the screen, and it appends successful pages to classInfoItem, the list the adapter shows. The
 * filter dialog's subject and grade lists are fetched on a tap of btnSearch and kept in dialogTop
 * and dialogBottom, so later taps reuse them.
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
import com.syvovik.parent.net.ClassInfoItem
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.StatusItem
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.YearList
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.ClassInfoAdapter
import com.syvovik.parent.ui.dialog.ChooseSameDialog
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

/**
 * 课程资料
 */
class ClassInfoActivity : BaseActivity() {

    /**
     * Assigned only in getViewBinding; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bind: ActivityWorkBookListBinding
    override fun getViewBinding(): ViewBinding {
        bind = ActivityWorkBookListBinding.inflate(layoutInflater)
        return bind
    }

    /**
     * 1-based page sent to the server; lowered again when a load-more is dropped or fails, so the
     * next load-more asks for the same page.
     */
    var pageNum = 1
    var pageSize = 10
    var taskName = ""
    /**
     * "8" is the id given to the first status choice built in showDialog, and the search runnable
     * puts it back.
     */
    var statusId = "8"
    /**
     * Read from App when the activity is built; the search runnable reads it again.
     */
    var gradeId = App.instance.childGradeId
    var subjectId = "0"
    private var typeId = "2"
    /**
     * True from the start of a getList request until the newest response or failure arrives;
     * getList checks it only for load-more pages.
     */
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    private val statusItem: MutableList<StatusItem> = mutableListOf()
    /**
     * Cached filter choices; once both are non-empty, btnSearch opens the dialog without fetching.
     */
    var dialogTop: MutableList<Subject> = mutableListOf()
    var dialogBottom: MutableList<YearList> = mutableListOf()
    /**
     * Built on first use and reused, so showDialog overwrites its fields on every opening.
     */
    private val dialog by lazy { ChooseSameDialog(this) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending search so the next text change can cancel it.
     */
    private var delayedRunnable: Runnable? = null
    override fun initData() {

        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "课程资料"
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        adapter = ClassInfoAdapter()
        bind.penListRecycler.layoutManager = LinearLayoutManager(this)
        bind.penListRecycler.adapter = adapter
        showLoading(true)
        getList()
    }

    fun getList() {
        // A load-more made while a request is in flight is dropped, not queued, and its page step
        // undone; a new query (page 1) is sent anyway and replaces the one in flight.
        if (isRequest && pageNum > 1) { pageNum--; return }
        isRequest = true
        // Example: the first query gets call 1, a later load-more also uses 1, and a new search
        // makes it 2, so a late page from call 1 is dropped at the next check.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val result = NetManager.api.getPreclasshomework(
                    toParams(
                        "taskName" to taskName,
                        "statusId" to statusId,
                        "pageNum" to pageNum.toString(),
                        "pageSize" to pageSize.toString(),
                        "subjectId" to subjectId,
                        "gradeId" to gradeId,
                        "userId" to App.instance.childId,
                        "schoolId" to App.instance.childSchoolId,
                        "typeId" to typeId,
                    )
                )
                // A stale response returns here and leaves the loading state, isRequest and the
                // list to the newer request.
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                // Only a successful, non-empty page is appended. Refresh and load-more are
                // finished here, by setNoMoreData below, or on failure.
                if (result.code == 0 && (result.data?.content?.isNotEmpty() == true)) {
                    // One path serves both refresh and load-more, so both are finished.
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    // The condition above only holds when data is non-null, so the !! cannot fail
                    // here.
                    resetData(result.data!!)
                } else {
                    // The empty view replaces the list only when nothing has been loaded and the
                    // server sent an empty page; an empty page 3, for example, keeps the list and
                    // marks no more data.
                    if (classInfoItem.isEmpty() && result.data?.content?.isEmpty() == true) {
                        bind.refreshLayout.visibility = View.GONE
                        bind.noDatView.visibility = View.VISIBLE
                    } else {
                        bind.refreshLayout.setNoMoreData(true)
                    }
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Example: a failed request for page 3 sets pageNum back to 2, so the next
                // onLoadMore asks for page 3 again.
                if (pageNum > 1) pageNum--
                LogUtil.i("getParentWorkbooklist error: ${e.message}")
            }
        }
    }

    /**
     * Appends a page rather than replacing the list; it also undoes the empty view and turns
     * load-more back on after an earlier setNoMoreData(true).
     */
    private fun resetData(data: ListData<ClassInfoItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        val result = data.content
        bind.refreshLayout.setNoMoreData(false)
        classInfoItem.addAll(result)
        adapter.setNewInstance(classInfoItem)
        adapter.notifyDataSetChanged()
    }

    /**
     * Holds every page of the current query in order; each new query clears it before fetching.
     */
    var classInfoItem: MutableList<ClassInfoItem> = mutableListOf()
    var adapter = ClassInfoAdapter()

    override fun initListener() {
        // A tapped item opens WebActivity on a detail URL built from "2" and the item's workId.
        adapter.listener = {
            val url = H5JumpHelpManager.detailsWork("2", it.workId.toString())
            val intent = Intent(this@ClassInfoActivity, WebActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before getList, which lowers it again if the request is dropped.
                pageNum++
                getList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // The list is cleared and redrawn before the fetch, so page 1 is not appended
                // after the old rows.
                classInfoItem.clear()
                adapter.notifyDataSetChanged()
                getList()
            }
        })
        bind.searchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each change hides or shows the clear icon, cancels the pending search and schedules
            // a new one 800 ms later; typing "abc" quickly sends one request, with taskName "abc".
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    bind.imageClose.visibility = View.GONE
                } else {
                    bind.imageClose.visibility = View.VISIBLE
                }
                delayedRunnable?.let { handler.removeCallbacks(it) }
                delayedRunnable = object : Runnable {
                    override fun run() {
                        taskName = s.toString()
                        // A text search puts status, subject and grade back to their defaults, so
                        // earlier dialog choices are dropped.
                        statusId = "8"
                        gradeId = App.instance.childGradeId
                        subjectId = "0"
                        pageNum = 1
                        pageSize = 10
                        classInfoItem.clear()
                        adapter.notifyDataSetChanged()
                        showLoading(true)
                        getList()
                    }
                }
                handler.postDelayed(delayedRunnable!!, 800)
            }

        })

        bind.imageClose.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides the icon and schedules a
            // search with an empty taskName.
            bind.searchContent.text.clear()
        }

        bind.btnSearch.setOnClickListener {
            // The cache is used only when both lists are filled; otherwise subjects and then
            // grades are fetched in sequence.
            if (dialogTop.size > 0 && dialogBottom.size > 0) {
                showDialog()
            } else {
                launch {
                    try {
                        showLoading(true)
                        val result = NetManager.api.getsubject(
                            toParams(
                                "schoolId" to App.instance.childSchoolId,
                                "stageId" to App.instance.childStageId
                            )
                        )
                        if (result.code == 0) {
                            // The "全部" entry is placed first, ahead of the server's subjects.
                            val subject = Subject(0, "全部")
                            // A retry after a failed grade fetch refills the list, not appends to it.
                            dialogTop.clear()
                            dialogTop.add(subject)
                            // If data is null with code 0, the !! throws, and the catch below only
                            // hides the loading state and logs.
                            dialogTop.addAll(result.data!!)
                            val gradeResult = NetManager.api.examGetEduSystem(
                                toParams(
                                    "schoolId" to App.instance.childSchoolId,
                                    "stageId" to App.instance.childStageId
                                )
                            )
                            // The loading state is hidden only after the second fetch; the other
                            // exits hide it at their own branches.
                            showLoading(false)
                            if (gradeResult.code == 0) {
                                val bottom = YearList().apply {
                                    gradeId = 0
                                    gradeName = "全部"
                                }
                                // The grade entry with gradeId 0 heads the grade list, as "全部"
                                // heads dialogTop.
                                dialogBottom.add(bottom)
                                dialogBottom.addAll(gradeResult.data!!)
                                showDialog()
                            } else {
                                showToast(context = this@ClassInfoActivity, gradeResult.message)
                            }
                        } else {
                            showLoading(false)
                            showToast(this@ClassInfoActivity, result.message)
                        }
                    } catch (e: Exception) {
                        showLoading(false)
                        LogUtil.i("error: ${e.message}")
                    }
                }
            }
        }

    }

    fun showDialog() {
        // The three status choices are rebuilt on each opening, so the list never grows.
        statusItem.clear()
        val item0 = StatusItem("8", "全部")
        val item1 = StatusItem("2", "已完成")
        val item2 = StatusItem("0", "未完成")
        statusItem.add(item0)
        statusItem.add(item1)
        statusItem.add(item2)
        dialog.apply {
            bind.viewAlpha.visibility = View.VISIBLE
            // The current filters are passed in, so the dialog opens with them selected.
            selectId = statusId
            selectSubject = subjectId
            selectYear = gradeId
            topItem = statusItem
            bottomItem = dialogTop
            bbottomItem = dialogBottom
            // Runs after every field above is set, so it sees the current lists and selections.
            initData()
            // viewAlpha is shown while the dialog is open and hidden again by this callback.
            close = {
                bind.viewAlpha.visibility = View.GONE
            }
            // The three chosen ids start a new query from page 1 with an empty list.
            onclickListener = { topId, bottomId, bbId ->
                statusId = topId
                subjectId = bottomId
                gradeId = bbId
                classInfoItem.clear()
                pageNum = 1
                adapter.notifyDataSetChanged()
                showLoading(true)
                getList()
            }
            show()
        }
    }

    /**
     * On each touch down, KeyboardUtils decides from the focused view and the event whether to
     * hide the keyboard and clear the search focus; the event is always passed on, so the touch
     * still reaches its target.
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
}
