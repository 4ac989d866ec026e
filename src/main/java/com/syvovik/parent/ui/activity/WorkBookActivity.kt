/*
 * Shows a child's workbooks in a three-column paged grid, loaded from the parent workbook list
 * endpoint and filtered by a search name, a status, a subject and a grade. initData sets up the
 * grid and sends the first query. The refresh layout's callbacks, the debounced search box and the
 * filter dialog all reset or advance pageNum and the shared filter fields, then call getList.
 * getList appends each accepted page to workBookItem, which is handed to the adapter, and uses
 * listCall and isRequest to drop stale responses. The filter dialog fetches its subject and grade
 * choices on first open and reuses them after that.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityNewWorkBookListBinding
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.StatusItem
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.WorkBookItem
import com.syvovik.parent.net.YearList
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.BookAdapter
import com.syvovik.parent.ui.dialog.ChooseDialog
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.syvovik.parent.view.GridSpacingItemView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

class WorkBookActivity : BaseActivity() {
    private lateinit var bind: ActivityNewWorkBookListBinding
    private var delayedRunnable: Runnable? = null
    /**
     * True from sending a request until the newest one answers or fails; while it is set,
     * load-more calls are dropped.
     */
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    /**
     * Holds every page loaded for the current query; it is cleared before each new query and
     * passed to the adapter as its data.
     */
    var workBookItem = mutableListOf<WorkBookItem>()
    private var statusItem = mutableListOf<StatusItem>()
    var subjectList = mutableListOf<Subject>()
    /**
     * Grade choices for the filter dialog, led by an entry with gradeId 0; it is filled together
     * with subjectList when the dialog first opens.
     */
    var dialogBottom= mutableListOf<YearList>()
    private val dialog by lazy {
        ChooseDialog(this)
    }
    var adapter: BookAdapter = BookAdapter()
    /**
     * Pages are 1-based; page 1 always means a new query in getList.
     */
    var pageNum = 1
    var pageSize = 12
    /**
     * The status, subjectId and gradeId filters are sent as strings, and "0" is the value of each
     * dialog's leading entry.
     */
    var status = "0"
    var workName = ""
    /**
     * Defaults to the child's grade, so the first load is limited to that grade, and a search
     * resets it to this value.
     */
    var gradeId = App.instance.childGradeId
    var subjectId = "0"
    var gradeNames = arrayOf(
        "一年级", "二年级", "三年级", "四年级", "五年级",
        "六年级", "七年级", "八年级", "九年级", "高一",
        "高二", "高三"
    )
    /**
     * Bound to the main looper so the debounced search runs on the UI thread, where it touches
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun getViewBinding(): ViewBinding {
        bind = ActivityNewWorkBookListBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "练习册"
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        // Replaces the instance from the field initializer; this new one is the one attached to
        // the recycler.
        adapter = BookAdapter()
        bind.penListRecycler.layoutManager = GridLayoutManager(this, 3)
        bind.penListRecycler.adapter = adapter
        // The column count passed here matches the grid's span count of 3, with 10dp spacing.
        bind.penListRecycler.addItemDecoration(GridSpacingItemView(3, resources.getDimensionPixelSize(R.dimen.dp_10), false))
        showLoading(true)
        // The label lists status/subject/grade in the same order that getContent builds after a
        // dialog choice.
        bind.selectContent.text = "全部/全部/"+getGradeName(gradeId)
        getList()
    }

    /**
     * "0" stands for all grades; any other value is a 1-based grade number, so "1" maps to
     * gradeNames[0] and "12" to gradeNames[11]. A non-numeric id throws NumberFormatException, and
     * one outside 1..12 throws an index error.
     */
    private fun getGradeName(index:String):String{
        if("0" == index){
            return "全部"
        }
        return gradeNames[index.toInt()-1]
    }

    fun getList() {
        // While a request is in flight, a load-more is dropped rather than queued and its page step
        // undone; a new query (page 1) is sent anyway and replaces the one in flight. The flag is
        // cleared on both the success and the exception paths of the newest request.
        if (isRequest && pageNum > 1) { pageNum--; return }
        isRequest = true
        // Example: the first load gets call 1, and its load-more pages keep 1; a search then sets
        // page 1, so call becomes 2, and a late reply for call 1 is ignored below.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val rsp = NetManager.api.getParentWorkbooklist(
                    toParams(
                        "workName" to workName,
                        "status" to status,
                        "pageNum" to "$pageNum",
                        "pageSize" to "$pageSize",
                        "stageId" to "0",
                        "subjectId" to subjectId,
                        "fasId" to "0",
                        "gradeId" to gradeId,
                        "userId" to App.instance.childId,
                        "schoolId" to App.instance.childSchoolId
                    )
                )
                // A stale reply returns without touching isRequest or the loading view, because
                // the newer call owns them.
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                // Only a successful, non-empty page reaches resetData and is appended.
                if (rsp.code == 0 && !rsp.data?.content.isNullOrEmpty()) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    rsp.data?.let {
                        resetData(it)
                    }
                } else if (workBookItem.isNullOrEmpty() && (rsp.data?.content?.isEmpty() == true || rsp.data?.content == null)) {
                    // nothing loaded at all: show the empty view
                    bind.refreshLayout.visibility = View.GONE
                    bind.noDatView.visibility = View.VISIBLE
                } else {
                    // The list already holds items and this page brought none, so paging is marked
                    // as finished.
                    bind.refreshLayout.setNoMoreData(true)
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Undoes the page step so the next load-more asks for the same page again.
                if (pageNum > 1) pageNum--
                LogUtil.i("getParentWorkbooklist error: ${e.message}")
            }
        }
    }

    /**
     * Re-shows the list and re-enables load-more, since a non-empty page just arrived, then
     * appends that page to what is already loaded.
     */
    private fun resetData(data: ListData<WorkBookItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        bind.refreshLayout.setNoMoreData(false)
        workBookItem.addAll(data.content)
        adapter.setNewInstance(workBookItem)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the call, and getList steps it back if it drops the
                // request.
                pageNum++
                getList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Clearing first keeps the new page 1 from being appended to the old items.
                workBookItem.clear()
                adapter.notifyDataSetChanged()
                getList()
            }
        })
        // Opens the detail screen, passing the workbook id as a string extra named "id".
        adapter.clickListener = {
            val intent = Intent(this, WorkBookDetailActivity::class.java)
            intent.putExtra("id",it.workbookId.toString())
            startActivity(intent)
        }
        bind.searchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while the box has text.
                if(s.toString().isEmpty()){
                    bind.imageClose.visibility = View.GONE
                }else{
                    bind.imageClose.visibility = View.VISIBLE
                }
                // debounce: restart the search only after typing pauses
                delayedRunnable?.let { handler.removeCallbacks(it) }
                // Example: three keystrokes 200ms apart each cancel the previous runnable, so only
                // one search runs, 800ms after the last keystroke, and it reads the text as it is
                // at that moment.
                delayedRunnable = object : Runnable {
                    override fun run() {
                        workName = s.toString()
                        // A name search resets every dialog filter to its default, so it is never
                        // combined with earlier dialog choices.
                        status = "0"
                        subjectId = "0"
                        pageNum = 1
                        gradeId = App.instance.childGradeId
                        pageSize = 12
                        bind.selectContent.text = "全部/全部/" + getGradeName(gradeId)
                        workBookItem.clear()
                        adapter.notifyDataSetChanged()
                        showLoading(true)
                        getList()
                    }
                }
                handler.postDelayed(delayedRunnable!!, 800)
            }
        })
        bind.imageClose.setOnClickListener {
            bind.searchContent.text.clear()
        }
        bind.btnSearch.setOnClickListener {
            // Both lists are empty only until the first fetch fills them; if the subject fetch
            // returns an empty list, they stay empty and the next tap fetches again.
            if (subjectList.isNullOrEmpty() && dialogBottom.isEmpty()) {
                launch {
                    try {
                        showLoading(true)
                        val rsp = NetManager.api.getWorkSubject(
                            toParams(
                                "userId" to App.instance.childId,
                                "schoolId" to App.instance.childSchoolId,
                                "stageId" to App.instance.childStageId
                            )
                        )
                        showLoading(false)
                        // A null data field throws here, which the catch below turns into a hidden
                        // loading view and a log line.
                        if (rsp.data!!.size > 0) {
                            val subject = Subject()
                            subject.subjectName = "全部"
                            subject.subjectId = 0
                            subjectList.add(subject)
                            subjectList.addAll(rsp.data!!)
                            // Selects the leading entry, so subjectId is "0".
                            subjectId = subjectList[0].subjectId.toString()
                            val rspYear = NetManager.api.getEduSystem(
                                toParams(
                                    "schoolId" to App.instance.childSchoolId,
                                    "stageId" to App.instance.childStageId,
                                    "userId" to App.instance.childId
                                )
                            )
                            showLoading(false)
                            if (rspYear.code == 0) {
                                val yearItem = YearList()
                                yearItem.gradeId = 0
                                yearItem.gradeName = "全部"
                                dialogBottom.add(yearItem)
                                dialogBottom.addAll(rspYear.data!!)
                                showDialog()
                            } else {
                                // Subjects are already filled at this point, so the next tap skips
                                // the fetch and opens the dialog with an empty grade list.
                                showToast(this@WorkBookActivity,rspYear.message)
                            }
                        } else {
                            showDialog()
                        }
                    } catch (e: Exception) {
                        showLoading(false)
                        LogUtil.i("error: ${e.message}")
                    }
                }

            } else {
                showDialog()
            }
        }
    }

    /**
     * On each touch-down, hides the keyboard and clears the search box focus when
     * KeyboardUtils.isShouldHideKeyBord says so, then passes the event on as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(focusView, ev)) {
                KeyboardUtils.hintKeyBoards(focusView)
                bind.searchContent.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

     fun showDialog() {
        // The list is rebuilt in this fixed order because getContent reads it by index: status "2"
        // maps to statusItem[2].
        statusItem.clear()
        val all = StatusItem("0", "全部")
        val isApprove = StatusItem("1", "已批阅")
        val notApprove = StatusItem("2", "未批阅")
        statusItem.add(all)
        statusItem.add(isApprove)
        statusItem.add(notApprove)
        dialog.apply {
            // Dims the screen behind the dialog; the close callback hides it again.
            bind.viewAlpha.visibility = View.VISIBLE
            selectId = status
            selectSubject = subjectId
            topItem = statusItem
            selectYear = gradeId
            bottomItem = subjectList
            bbottomItem = dialogBottom
            initData()
            close = {
                bind.viewAlpha.visibility = View.GONE
            }
            // Applies the chosen status, subject and grade ids and restarts the list from page 1
            // with an updated label.
            onclickListener = { topId, bottomId, yearId ->
                status = topId
                subjectId = bottomId
                gradeId = yearId
                workBookItem.clear()
                pageNum = 1
                adapter.notifyDataSetChanged()
                showLoading(true)
                bind.selectContent.text =getContent()
                getList()
            }
            show()
        }
    }

    private fun getContent():String{
        // Example: status "1", a subjectId found in subjectList and gradeId "3" give
        // statusItem[1]'s name, that subject's name and gradeNames[2], joined by slashes.
        return statusItem[status.toInt()].name+"/"+getListName()+"/"+getGradeName(gradeId)
    }

    private fun getListName():String{
        // Matches by comparing the numeric subjectId; with no match the subject part of the label
        // is blank, and a non-numeric subjectId throws NumberFormatException.
        for (subject in subjectList){
            if(subject.subjectId == subjectId.toInt()){
                return subject.subjectName
            }
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending debounced search so it cannot run after the activity is destroyed.
        delayedRunnable?.let { handler.removeCallbacks(it) }
    }
}
