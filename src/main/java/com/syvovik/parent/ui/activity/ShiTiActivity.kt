/*
 * Shows a paged list of ShiTiItem entries for the current child, fetched through NetManager with
 * the search text, status and subject filters as parameters. initData sets up the refresh layout
 * and adapter and loads page 1. initListener wires pull-to-refresh, load-more, an 800 ms delayed
 * search box and a filter dialog; each of these sets or advances pageNum, and the search box and
 * dialog also reset the filters, before calling getList. getList uses isRequest and listCall so
 * that only the newest query's response changes the screen, and resetData appends each page to
 * shiTiItem and hands it to the adapter. A button on an item builds an H5 url from its subject and
 * queryType and opens WebActivity.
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
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.ShiTiItem
import com.syvovik.parent.net.StatusItem
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.YearList
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.ShiTIAdapter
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
 * 试题小测
 */
class ShiTiActivity : BaseActivity() {

    private lateinit var bind: ActivityWorkBookListBinding

    /**
     * bind is lateinit, so it must be assigned here before any code touches the views.
     */
    override fun getViewBinding(): ViewBinding {
        bind = ActivityWorkBookListBinding.inflate(layoutInflater)
        return bind
    }


    var taskName = "" //搜索框输入的任务名称

    /**
     * "8" matches the "全部" status option built in showDialog; "2" and "0" are the other two
     * choices.
     */
    var statusId = "8"//选择的状态id
    var gradeId = "0"// 弹窗选择的年级
    var subjectId = "0"// 弹窗选择的科目

    private var statusItem: MutableList<StatusItem> = mutableListOf() // 弹窗的任务状态
    /**
     * Filled with the subject list the first time the filter button is used, with a "全部" entry at
     * index 0; once it is non-empty, later taps reuse it without asking the server again.
     */
    var dialogTop: MutableList<Subject> = mutableListOf()  //展示科目集合
    private var dialogBottom: MutableList<YearList> = mutableListOf()   //展示的年级列表
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    /**
     * Holds the pending search so the next keystroke can cancel it before it runs.
     */
    private var delayedRunnable: Runnable? = null
    private val dialog by lazy {
        ChooseSameDialog(this)
    }
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread and can touch views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    var shiTiItem: MutableList<ShiTiItem> = mutableListOf() // 列表数据集合
    var adapter: ShiTIAdapter = ShiTIAdapter()
    var pageNum = 1
    private var pageSize = 10

    override fun initData() {
        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "试题小测"
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        adapter = ShiTIAdapter()
        bind.penListRecycler.layoutManager = LinearLayoutManager(this)
        bind.penListRecycler.adapter = adapter

        showLoading(true)
        getList()
    }

    /**
     * 获取试题列表
     */
    fun getList() {
        // Drops a load-more made while a request is still in flight and undoes its page step. A new
        // query (page 1) is sent anyway and replaces the one in flight. The flag is cleared on both
        // the success and the exception path of the newest request.
        if (isRequest && pageNum > 1) {
            pageNum--
            return
        }
        isRequest = true
        // Example: a page-1 query moves listCall from 2 to 3, and a later load-more for page 2
        // reuses 3. If a new search bumps it to 4 before page 2 returns, that page 2 response
        // fails the check below and is dropped.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                // pageNum and pageSize are sent as strings, and the child's id and school come
                // from App.instance.
                val data = NetManager.api.getQuerstList(
                    toParams(
                        "taskName" to taskName,
                        "statusId" to statusId,
                        "pageNum" to pageNum.toString(),
                        "pageSize" to pageSize.toString(),
                        "subjectId" to subjectId,
                        "userId" to App.instance.childId,
                        "schoolId" to App.instance.childSchoolId
                    )
                )
                // A stale response leaves isRequest and the loading state alone, because the
                // newest request will clear them.
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                // Success needs code 0 and a non-empty content list; a non-zero code, a null body
                // or an empty page all fall to the else branch.
                if (data.code == 0 && !data.data?.content.isNullOrEmpty()) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    resetData(data.data!!)
                } else {
                    //没有更多了数据
                    if (shiTiItem.isEmpty() && (data.data?.content?.size==0 ?: false)) {
                        bind.refreshLayout.visibility = View.GONE
                        bind.noDatView.visibility = View.VISIBLE
                        return@launch
                    }
                    bind.refreshLayout.setNoMoreData(true)
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Undoes the page step of a failed load-more, so the next load-more asks for the
                // same page again.
                if (pageNum > 1) pageNum--
                LogUtil.i("getParentWorkbooklist error: ${e.message}")
            }
        }
    }


    /**
     * Appends rather than replaces, so every caller that starts over at page 1 clears shiTiItem
     * first; without that, pages would pile up as duplicates.
     */
    private fun resetData(data: ListData<ShiTiItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE

        // Turns load-more back on after an earlier no-more-data state, e.g. after a new search
        // that returns results.
        bind.refreshLayout.setNoMoreData(false)
        shiTiItem.addAll(data.content)
        adapter.run {
            setNewInstance(shiTiItem)
            notifyDataSetChanged()
        }

    }

    override fun initListener() {
        //点击
        adapter.listener = {
            if (it.status!=3){
                // Only items whose status is not 3 react, and only 语文 or 英语 items with queryType 4
                // or 6 show the toast; every other tap does nothing here.
                when(it.subjectName){
                        in listOf("语文", "英语") ->{
                            when (it.queryType) {
                                6, 4 -> {
                                   runOnUiThread {
                                       showToast(this,"功能开发中，请先使用小程序作答~")
                                   }
                                }
                            }
                        }
                }

            }
        }
        // 按钮点击，打开对应的H5页面
        adapter.clickBtnListener = {
            val subject = it.subjectName
            val type = it.queryType
            val examType = it.examtype
            val workId = it.workId
            val url = when {
                (subject == "语文") && ((type == 4) || (type == 6)) -> {
                    // examType 5, 6 or 7 leaves the url empty, and WebActivity is still started
                    // with it.
                    when (examType) {
                        5, 6, 7 -> {
                            LogUtil.i("create")
                            ""
                        }
                        else -> {
                            H5JumpHelpManager.learning(workId, "4")
                        }

                    }
                }
                (subject == "英语") && (type == 6) -> {
                    // 英语 with type 6 passes "4", while 英语 with type 4 falls to the else branch and
                    // also passes "4" through type.toString().
                    H5JumpHelpManager.learning(workId, "4")
                }
                else -> {
                    H5JumpHelpManager.learning(workId, type.toString())
                }
            }
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtra("url", url)
            })
        }
        //下拉刷新、上拉加载
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新回调
                pageNum = 1
                // The list is cleared before the request so resetData's append starts from an
                // empty list; unlike the search and filter paths, no loading indicator is shown
                // here.
                shiTiItem.clear()
                adapter.notifyDataSetChanged()
                getList()
                return
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //加载更多回调  调用刷新接口 传递页码
                pageNum += 1   //页码加上1
                getList()
            }
        })
        //搜索功能
        val textChangedListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is only shown while there is text to clear.
                if (s.toString().isEmpty()) {
                    bind.imageClose.visibility = View.GONE
                } else {
                    bind.imageClose.visibility = View.VISIBLE
                }
                // 移除之前的延时任务
                delayedRunnable?.run { handler.removeCallbacks(this) }
                // 创建新的延时任务
                delayedRunnable = Runnable {
                    // 在这里处理文本变化的逻辑
                    //重置页码
                    taskName = s.toString()//设置搜索任务名称
                    // A typed search resets status, grade and subject to their defaults, so any
                    // choices made in the filter dialog are dropped.
                    statusId = "8"//选择的状态id
                    gradeId = "0"// 弹窗选择的年级
                    subjectId = "0"// 弹窗选择的科目
                    pageNum = 1
                    pageSize = 10
                    shiTiItem.clear()
                    adapter.notifyDataSetChanged()
                    showLoading(true)
                    getList()
                }
                // 添加新的延时任务 延时时间为800毫秒
                handler.postDelayed(delayedRunnable!!, 800)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        bind.searchContent.addTextChangedListener(textChangedListener)
        bind.imageClose.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this icon and schedules a
            // search with an empty taskName.
            bind.searchContent.text.clear()
        }
        //弹窗筛选
        bind.btnSearch.setOnClickListener {
            // Subjects are fetched only while the cached list is empty; the "全部" entry is added
            // before the server's subjects so it is always shown first.
            if (dialogTop.size > 0) {
                showDialog()
            } else {
                launch {
                    try {
                        showLoading(true)
                        val data = NetManager.api.getsubject(
                            toParams(
                                "schoolId" to App.instance.childSchoolId,
                                "stageId" to App.instance.childStageId
                            )
                        )
                        showLoading(false)
                        when (data.code) {
                            0 -> {
                                val allData = Subject(
                                    subjectId = 0,
                                    subjectName = "全部"
                                )
                                dialogTop.add(allData)
                                dialogTop.addAll(data.data!!)
                                showDialog()
                            }

                            else -> {
                                showLoading(false)
                                showToast(this@ShiTiActivity,data.message)
                                return@launch
                            }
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
        // The three status options are rebuilt on every call, so clearing first keeps them from
        // being added twice.
        statusItem.clear()
        //展示条件
        var allData = StatusItem(id = "8", name = "全部")
        val completed = StatusItem(id = "2", name = "已完成")
        val notCompleted = StatusItem(id = "0", name = "未完成")
        statusItem.add(allData)
        statusItem.add(completed)
        statusItem.add(notCompleted)
        dialog.apply {
            // The dim overlay stays visible while the dialog is open and is hidden again through
            // the close callback.
            this@ShiTiActivity.bind.viewAlpha.visibility = View.VISIBLE
            //传值
            selectId = statusId
            selectSubject = subjectId
            selectYear = gradeId
            topItem = statusItem
            bottomItem = dialogTop
            bbottomItem = dialogBottom
            initData()
            close = {
                this@ShiTiActivity.bind.viewAlpha.visibility = View.GONE
            }
            // Applies the chosen status, subject and grade and reloads from page 1; unlike the
            // search path, taskName is kept.
            onclickListener = { top, bottom, year ->
                statusId = top
                subjectId = bottom
                gradeId = year
                shiTiItem.clear()
                pageNum = 1
                this@ShiTiActivity.adapter.notifyDataSetChanged()
                showLoading(true)
                getList()
            }
            show()
        }

    }


    // 键盘隐藏
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a tap,
            // not on every move.
            if (it.action == MotionEvent.ACTION_DOWN) {
                //点击的是输入框区域，保留点击EditText的事件
                val curFocusView = currentFocus
                if (KeyboardUtils.isShouldHideKeyBord(curFocusView, it)) {
                    KeyboardUtils.hintKeyBoards(curFocusView)
                    bind.searchContent.clearFocus()
                }
            }
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // that was touched.
        return super.dispatchTouchEvent(event)
    }
}
