/*
 * Shows one child's training records for a chosen semester as a paged list that supports
 * pull-to-refresh and load-more, and lets the parent switch semesters from a popup. initData reads
 * the semester list from the "time" intent extra as JSON, and setAreaData picks the semester that
 * contains the current moment. toGetData then fetches one page for the date range held in addtime
 * and endTime, using pageNum. Refresh, load-more and a semester pick all set pageNum, and the
 * first two also clear list, before they call toGetData. Tapping a record opens a URL that carries
 * the record as encoded JSON.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityTrainSubmitBinding
import com.syvovik.parent.model.AiInfoData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.Semester
import com.syvovik.parent.net.TrainItem
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.AreaSelectAdapter
import com.syvovik.parent.ui.adapter.TrainSubmitAdapter
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * 提升训练记录
 */
class TrainSubmitActivity : BaseActivity() {

    /**
     * Assigned in getViewBinding; every later use of the views needs that call to have run first,
     * or the lateinit access throws.
     */
    lateinit var bind: ActivityTrainSubmitBinding
    /**
     * True from sending a request until the newest query's response or failure is handled; while
     * it is true, load-more calls are dropped.
     */
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    /**
     * Semesters parsed from the intent; setAreaData scans it and the popup adapter is given this
     * same list.
     */
    private var areaList: MutableList<Semester> = mutableListOf()
    private var area: Semester? = null
    /**
     * Selected semester's id; the popup highlights it, and picking the same id again changes
     * nothing.
     */
    var semesterId: Int = 0
    /**
     * Index in areaList of the last semester picked in the popup; it stays 0 until a pick, even if
     * setAreaData chose another entry.
     */
    var timeIndex = 0
    /**
     * 1-based page to request; 1 marks a new query in toGetData.
     */
    var pageNum: Int = 1
    private var pageSize = 10
    /**
     * yyyyMMdd strings sent as "time" and "endTime"; they are empty when toCoverAddTime could not
     * parse the source.
     */
    var addtime = ""
    var endTime = ""
    var time = ""
    /**
     * Rows gathered across pages; the adapter is handed this object, so clearing it and notifying
     * empties the screen.
     */
    var list: MutableList<TrainItem> = mutableListOf()

    private var adapter = TrainSubmitAdapter()

    override fun getViewBinding(): ViewBinding {
        bind = ActivityTrainSubmitBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.run {
            refreshLayout.setRefreshHeader(ClassicsHeader(context))
            refreshLayout.setRefreshFooter(ClassicsFooter(context))
            refreshLayout.setNoMoreData(false)
            head.ivBack.setOnClickListener {
                finish()
            }
            head.tvTitle.text = "提升训练记录"
            val timeJson = intent.getStringExtra("time").toString()
            // A JSON parse failure is printed and gives null here.
            val semesters: List<Semester>? = try {
                JsonUtil.gson.fromJson(timeJson, object : TypeToken<List<Semester>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            areaList = semesters?.toMutableList()!!
            setAreaData()
            adapter = TrainSubmitAdapter()
            bookList.layoutManager = LinearLayoutManager(this@TrainSubmitActivity)
            bookList.adapter = adapter
        }
    }

    /**
     * Both ends of the range count as inside. Each semester that contains now is selected and
     * starts a fetch, so overlapping ranges start several and only the last one's response is
     * shown. If none match, no fetch runs and the list stays empty.
     */
    private fun setAreaData() {
        var currentLocalDateTime = ZonedDateTime.now()
        areaList.forEach {
            // Expects ISO text with an offset, e.g. 2024-09-01T00:00:00+08:00; text it cannot read
            // throws out of this method.
            val startDateTime = ZonedDateTime.parse(it.beginTime)
            val endDateTime = ZonedDateTime.parse(it.endTime)
            // 检查当前时间是否在开始时间之后且在结束时间之前
            val isAfterStart = !currentLocalDateTime.isBefore(startDateTime)
            val isBeforeEnd = !currentLocalDateTime.isAfter(endDateTime)
            if (isAfterStart && isBeforeEnd) {
                area = it
                semesterId = area!!.semesterId
                addtime = toCoverAddTime(it.beginTime)
                endTime = toCoverAddTime(it.endTime)
                if (it.semester == 1) {
                    bind.selectFanwei.text = it.time + "上学期"
                    bind.selectFanwei2.text = it.time + "上学期"
                } else {
                    bind.selectFanwei.text = it.time + "下学期"
                    bind.selectFanwei2.text = it.time + "下学期"
                }
                time = bind.selectFanwei.text.toString()
                // The loading view is hidden again in toGetData once the newest response or
                // failure is handled.
                this.showLoading(true)
                toGetData()
            }
        }
    }

    fun toGetData() {
        // A load-more made while a request is pending is dropped, not queued, and its page step
        // undone. A new query (page 1: refresh or semester change) is sent anyway and replaces the
        // pending one.
        if (isRequest && pageNum > 1) {
            pageNum--
            return
        }
        isRequest = true
        // Load-more reuses the current number, so it belongs to the query it extends. Example:
        // page 2 is pending with call 3; a refresh makes listCall 4, so the page-2 reply fails the
        // check and is dropped.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                var result = NetManager.api.getAIrecords(
                    toParams(
                        "time" to addtime,
                        "studentId" to App.instance.childId,
                        "pageNum" to pageNum.toString(),
                        "pageSize" to pageSize.toString(),
                        "classId" to App.instance.childClassId,
                        "endTime" to endTime
                    )
                )
                // A stale reply leaves isRequest and the loading view alone, because the newer
                // request still owns them.
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                // A successful page with items is appended. An empty page with rows already shown
                // means the end was reached, so no more loading is offered. An empty first page
                // hides the list and shows the empty view. The refresh and load-more animations
                // are finished on the first path, by setNoMoreData on the second, and on failure.
                if (result.code == 0 && !result.data?.content.isNullOrEmpty()) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    // Non-empty content implies data is non-null at this point.
                    resetData(result.data!!)
                } else if (list.isNotEmpty() || !result.data?.content.isNullOrEmpty()) {
                    bind.refreshLayout.setNoMoreData(true)
                } else {
                    // Reached only with list empty, e.g. after a refresh or semester pick cleared
                    // it; a later successful page shows the list again through resetData.
                    bind.refreshLayout.visibility = View.GONE
                    bind.noDatView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                showLoading(false)
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Undoes the step made by onLoadMore, so the same page is asked for next time.
                if (pageNum > 1) pageNum--
                LogUtil.i("getParentWorkbooklist error: ${e.message}")
            }
        }

    }

    /**
     * Appends and never replaces; page 1 still starts fresh because every page-1 caller clears
     * list first. setNoMoreData(false) re-enables loading after an earlier end was reached.
     */
    private fun resetData(listData: ListData<TrainItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        bind.refreshLayout.setNoMoreData(false)
        list.addAll(listData.content)
        adapter.setNewInstance(list)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        // On a tap, joins the current child from App.instance with the tapped item, turns the
        // result into JSON and URL-encodes it as the query parameter. If serialising fails, the
        // query is empty. The URL is then opened with ACTION_VIEW, so another app handles it.
        adapter.listener = {
            var aiInfoData = AiInfoData(
                App.instance.childClassName,
                App.instance.childName,
                App.instance.childId,
                App.instance.childClassId,
                it.subjectId.toString(),
                it.addTime.toString(),
                it.subjectName + "AI周提升作业本(" + it.time + ")",
                it.aiWorkId.toString(),
                "1"
            )
            showToast("即将进入第三方应用")
            var json = try {
                JsonUtil.gson.toJson(aiInfoData)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // 准备要传递的参数
            var url = App.instance.baseUrl + "/outputpdf/PrintWork?time=${System.currentTimeMillis()}&query=${Uri.encode(json)}&phone=1"
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        bind.selectView.setOnClickListener {
            createAreaPop(it)
        }
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Stepped before the fetch; toGetData steps it back if the request is dropped or
                // fails.
                pageNum += 1
                toGetData()

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Old rows disappear at once, before the first page arrives.
                list.clear()
                adapter.notifyDataSetChanged()
                toGetData()
            }

        })
    }

    /**
     * 学期选择弹窗
     */
    private fun createAreaPop(view: View) {
        // The dismiss listener below restores this icon and hides the dim overlay and the second
        // label shown here.
        bind.selectIcon.setImageDrawable(context.getDrawable(R.drawable.day_s))
        var pop = PopupWindow(this)
        pop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        pop.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val popView: View =
            LayoutInflater.from(this).inflate(R.layout.area_select_popup, null, false)
        pop.contentView = popView
        pop.isOutsideTouchable = false
        pop.isFocusable = true
        pop.isTouchable = true
        pop.setBackgroundDrawable(ColorDrawable(0))
        // Replaces the WRAP_CONTENT width so the popup matches the anchor's width.
        pop.width = view.width
        pop.setOnDismissListener {
            bind.selectIcon.setImageDrawable(context.getDrawable(R.drawable.day_x))
            bind.viewAlpha.visibility = View.GONE
            bind.selectView2.visibility = View.GONE
        }
        bind.viewAlpha.alpha = 0.05f;
        bind.viewAlpha.visibility = View.VISIBLE
        bind.selectView2.visibility = View.VISIBLE
        pop.showAsDropDown(view, 0, 10)
        val resetView: RecyclerView = popView.findViewById(R.id.reset)
        var popAdapter = AreaSelectAdapter()
        resetView.layoutManager = LinearLayoutManager(context)
        if (areaList.size > 4) {
            val param: ViewGroup.LayoutParams = resetView.layoutParams
            // With more than 4 semesters the list is capped at 510 pixels, a raw pixel value, and
            // scrolls.
            param.height = 170 * 3
            resetView.layoutParams = param
        }
        resetView.adapter = popAdapter
        popAdapter.setSelectId(semesterId)
        popAdapter.setNewInstance(areaList)
        // Example with 6 semesters: timeIndex 1 scrolls to 3, bringing the rows below it into
        // view; timeIndex 4 fails 4 > 4 and scrolls to 4 itself.
        if (areaList.size - 2 > timeIndex) {                                     //滚动打开以后选中的位置
            resetView.smoothScrollToPosition(timeIndex + 2);
        } else {
            resetView.smoothScrollToPosition(timeIndex);
        }
        // Picking the current semester only closes the popup. Another pick stores its index and
        // id, converts its range, relabels both headers, resets to page 1, clears the rows and
        // fetches.
        popAdapter.clickListener = { data: Semester, index: Int ->
            pop.dismiss()
            if (semesterId != data.semesterId) {
                timeIndex = index
                semesterId = data.semesterId

                addtime = toCoverAddTime(data.beginTime)
                endTime = toCoverAddTime(data.endTime)
                if (data.semester == 1) {
                    bind.selectFanwei.text = data.time + "上学期"
                    bind.selectFanwei2.text = data.time + "上学期"
                } else {
                    bind.selectFanwei.text = data.time + "下学期"
                    bind.selectFanwei2.text = data.time + "下学期"
                }
                pageNum = 1
                time = bind.selectFanwei.text.toString()
                list.clear()
                adapter.notifyDataSetChanged()
                showLoading(true)
                toGetData()
            }
        }
    }

    /**
     * Uses the date in the string's own offset, so "2024-09-01T00:00:00+08:00" gives "20240901".
     * Any parse failure returns "".
     */
    fun toCoverAddTime(startOfSemesterStr: String): String {
        // 定义输入日期时间字符串的格式
        val inputFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // 定义输出日期字符串的格式
        val outputFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        return try {
            // 解析带时区偏移的日期时间字符串
            val zonedStartDateTime = OffsetDateTime.parse(startOfSemesterStr, inputFormatter)
            // 提取日期部分，去掉分隔符得到 yyyyMMdd
            val date = zonedStartDateTime.toLocalDate()
            date.format(outputFormatter)
            // LocalDate prints yyyy-MM-dd for four-digit years, and removing the dashes leaves
            // yyyyMMdd.
            return date.toString().replace("-", "")
        } catch (e: Exception) {
            // 处理解析失败的情况
            ""
        }
    }
}
