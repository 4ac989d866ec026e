/*
 * Shows a child's daily homework list filtered by one subject and one semester, with subjects as a
 * horizontal tab strip and semesters in a dropdown popup. initData parses the subject and semester
 * lists passed as JSON extras, selects the first subject and the semester whose time span contains
 * now, and starts the first query. Each change of subject or semester, and each pull-to-refresh,
 * resets paging to page 1 and calls toGetData, which posts the filters to the server. Unless a
 * newer page-1 query has started, toGetData hands the page to resetData, which appends it.
 * Load-more keeps the current query and asks for the next page.
 */
package com.syvovik.parent.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityDayWorkBinding
import com.syvovik.parent.manager.CenterLayoutManager
import com.syvovik.parent.net.DayWorkItem
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.Semester
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.AreaSelectAdapter
import com.syvovik.parent.ui.adapter.DayDataAdapter
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.lang.reflect.Type
import java.time.ZonedDateTime
import kotlinx.coroutines.launch

class DayWorkActivity : BaseActivity() {

    lateinit var bind: ActivityDayWorkBinding

    private val classAdapter by lazy {
        ClassAdapter()
    }
    private var subjectId = 0
    private var area: Semester? = null
    private var areaList = mutableListOf<Semester>()
    private var subjectList = mutableListOf<Subject>()

    /**
     * Rows of every page loaded for the current query; resetData gives the list adapter this same
     * list.
     */
    private var workItem = mutableListOf<DayWorkItem>()
    /**
     * Page to request next. onLoadMore increments it, and a failed request above page 1 steps it
     * back, so the next load-more asks for that page again.
     */
    var pageNum = 1
    private var pageSize = 10
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    /**
     * Sent as the addtime and endTime request filters, copied from the chosen semester's addTime
     * and doneTime; both stay empty until a semester is chosen.
     */
    var addtime = ""
    var endTime = ""
    private var adapter = DayDataAdapter()

    /**
     * When true, resetData slides the list in. Only a subject tab change sets it; every other
     * reload clears it.
     */
    var isNeedAnimator = false
    /**
     * Row index of the chosen semester in areaList, used to scroll the popup list; only a pick in
     * the popup updates it.
     */
    var timeIndex = 0
    /**
     * Tab position of the current subject, compared with the next tapped position to set isRight.
     */
    private var flagIndex = 0

    /**
     * The subject name and, below, the semester label are both used in the empty-list message.
     */
    private var name = ""
    var time = ""
    /**
     * semesterId of the chosen semester; it marks the selected popup row and turns a repeat pick
     * of that row into a no-op.
     */
    var sId = 0

    override fun getViewBinding(): ViewBinding {
        bind = ActivityDayWorkBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "日常作业"
        // The string template turns a missing extra into the text null, which Gson reads as a null
        // list. A missing extra or bad JSON therefore ends in the !! exception below, and an empty
        // list fails on index 0; the screen needs at least one subject.
        val subJsonStr = "${intent.getStringExtra("subject")}"
        val timeJsonStr = "${intent.getStringExtra("time")}"
        subjectList = try {
            val listType: Type? =
                object : TypeToken<List<Subject>>() {}.type
            JsonUtil.gson.fromJson<List<Subject>?>(subJsonStr, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }!!.toMutableList()
        // The first subject starts selected, matching flagIndex 0.
        subjectId = subjectList[0].subjectId
        name = subjectList[0].subjectName
        val semesters = try {
            val listType: Type? =
                object : TypeToken<List<Semester>>() {}.type
            JsonUtil.gson.fromJson<List<Semester>?>(timeJsonStr, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A null semester list throws here in the same way.
        areaList = semesters?.toMutableList()!!
        setAreaData()

        centerLayoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        bind.rvClass.layoutManager = centerLayoutManager
        bind.rvClass.adapter = classAdapter
        classAdapter.selectId(subjectId)
        classAdapter.setNewInstance(subjectList.toMutableList())

        adapter = DayDataAdapter()
        bind.bookList.layoutManager = LinearLayoutManager(this)
        bind.bookList.adapter = adapter
    }

    private var centerLayoutManager: CenterLayoutManager? = null
    /**
     * Selects the semester whose beginTime..endTime contains the current moment, both ends
     * inclusive, and loads its first page. The times must be strings ZonedDateTime can parse, with
     * a zone or offset, or parse throws. If no semester matches, nothing loads; if several match,
     * each starts a page-1 query and only the last one's reply is shown.
     */
    private fun setAreaData() {
        val current = ZonedDateTime.now()
        areaList.forEach { item ->
            val begin = ZonedDateTime.parse(item.beginTime)
            val end = ZonedDateTime.parse(item.endTime)
            if (!current.isBefore(begin) && !current.isAfter(end)) {
                area = item
                sId = item.semesterId
                addtime = "${item.addTime}"
                endTime = "${item.doneTime}"
                bind.selectFanwei.text = if (item.semester == 1) {
                    "${item.time}上学期"
                } else {
                    "${item.time}下学期"
                }
                bind.selectFanwei2.text = if (item.semester == 1) {
                    "${item.time}上学期"
                } else {
                    "${item.time}下学期"
                }
                time = bind.selectFanwei.text.toString()
                toGetData(true)
            }
        }
    }

    /**
     * isClear empties the shown rows before the request; load-more passes false so the next page
     * is appended.
     */
    fun toGetData(isClear: Boolean) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        if (isClear) {
            workItem.clear()
            adapter.notifyDataSetChanged()
        }
        // Page 1 starts a new query id and later pages carry the current one, so a subject or
        // semester change made while page 2 loads drops that page. Example: listCall is 3, a
        // load-more sends page 2 with call 3, then a tab tap sends page 1 with call 4; the page-2
        // reply finds 3 != 4 and is ignored.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val data = NetManager.api.getParentDailyoPeration(
                    toParams(
                        "schoolId" to App.instance.childSchoolId,
                        "studentId" to App.instance.childId,
                        "pageNum" to "$pageNum",
                        "pageSize" to "$pageSize",
                        "classId" to App.instance.childClassId,
                        "subjectId" to subjectId.toString(),
                        "addtime" to addtime,
                        "endTime" to endTime
                    )
                )
                // A reply to an earlier subject or semester is dropped.
                if (call != listCall) return@launch
                bind.refreshLayout.finishLoadMore()
                bind.refreshLayout.finishRefresh()
                val content = data.data?.content
                if ((data.code == 0 && data.data != null) && (content != null && content.isNotEmpty())) {
                    resetData(data.data!!)
                } else {
                    // A missing list, or an empty first page, shows the empty view
                    if (content != null && !(workItem.isEmpty() && content.isEmpty())) {
                        // Example: page 3 comes back empty after 20 rows, so content is non-null
                        // and workItem is not empty, and the footer switches to no-more-data. A
                        // non-empty page with a nonzero code also lands here.
                        bind.refreshLayout.setNoMoreData(true)
                    } else {
                        bind.refreshLayout.visibility = View.GONE
                        bind.noDatView.visibility = View.VISIBLE
                        bind.text.text = "暂无${time}的${name}作业"
                    }
                }
            } catch (e: Exception) {
                // Failures of outdated queries are also silent, so there is no toast for a request
                // the user has moved away from.
                if (call != listCall) return@launch
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                if (pageNum > 1) pageNum--
                this@DayWorkActivity.showToast("服务器错误")
                showLoading(false)
                LogUtil.i("getParentDailyoPeration error: ${e.message}")
            }
        }
    }

    /**
     * Appends the page to workItem and redraws the whole list; setNoMoreData(false) re-enables
     * load-more after an earlier end-of-list state.
     */
    private fun resetData(data: ListData<DayWorkItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        val content = data.content
        bind.refreshLayout.setNoMoreData(false)
        workItem.addAll(content)
        adapter.setNewInstance(workItem)
        adapter.notifyDataSetChanged()
        if (isNeedAnimator) {
            // isRight is true after tapping a tab left of the previous one. The list then starts
            // one layout width to the left and slides to 0 in 70 ms; otherwise it enters from the
            // right.
            val left = if (isRight) -bind.refreshLayout.width.toFloat() else bind.refreshLayout.width.toFloat()
            ObjectAnimator.ofFloat(bind.refreshLayout, "translationX", left, 0f).apply {
                duration = 70L
                start()
            }
        }
    }

    /**
     * Opens the semester dropdown 10 pixels below the tapped view, as wide as that view, with a
     * faint overlay and the open-state icon. Dismissing restores the icon and hides both overlay
     * views.
     */
    private fun createAreaPop(view: View) {
        val popView = LayoutInflater.from(this).inflate(R.layout.area_select_popup, null)
        bind.selectIcon.setImageDrawable(context.getDrawable(R.drawable.day_s))
        val popupWindow = PopupWindow(this)
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = popView
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.width = view.width

        popupWindow.setOnDismissListener {
            bind.selectIcon.setImageDrawable(context.getDrawable(R.drawable.day_x))
            bind.viewAlpha.visibility = View.GONE
            bind.selectView2.visibility = View.GONE
        }
        bind.viewAlpha.alpha = 0.05f
        bind.viewAlpha.visibility = View.VISIBLE
        bind.selectView2.visibility = View.VISIBLE
        popupWindow.showAsDropDown(view, 0, 10)
        val recyclerView = popView.findViewById<RecyclerView>(R.id.reset)
        val adapter = AreaSelectAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With more than four semesters the list is fixed at 510 pixels high and scrolls.
        if (areaList.size > 4) {
            recyclerView.layoutParams = recyclerView.layoutParams.apply {
                height = 510
            }
        }
        recyclerView.adapter = adapter
        adapter.setSelectId(sId)
        adapter.setNewInstance(areaList)
        // Scrolls to two rows past the selected one when at least two rows follow it. Example:
        // with 6 semesters and timeIndex 1, 4 > 1, so it scrolls to 3; with timeIndex 5, 4 > 5
        // fails, so it scrolls to 5.
        val pos =
            if ((areaList.size - 2) > timeIndex) {
                timeIndex + 2
            } else {
                timeIndex
            }
        recyclerView.smoothScrollToPosition(pos)
        adapter.clickListener = setClickListener@{ item, index ->
            popupWindow.dismiss()
            if (sId == item.semesterId) return@setClickListener
            timeIndex = index
            sId = item.semesterId
            addtime = "${item.addTime}"
            endTime = "${item.doneTime}"
            bind.selectFanwei.text = if (item.semester == 1) {
                "${item.time}上学期"
            } else {
                "${item.time}下学期"
            }
            bind.selectFanwei2.text = if (item.semester == 1) {
                "${item.time}上学期"
            } else {
                "${item.time}下学期"
            }
            // A new semester restarts paging from page 1 without the slide animation.
            pageNum = 1
            time = bind.selectFanwei.text.toString()
            isNeedAnimator = false
            toGetData(true)
        }
    }

    override fun initListener() {
        bind.selectView.setOnClickListener {
            createAreaPop(it)
        }

        // Tapping the current tab does nothing. Any other tab restarts paging at page 1 and asks
        // for the slide animation.
        classAdapter.setOnItemClickListener { _, _, position ->
            if (subjectId == subjectList[position].subjectId) return@setOnItemClickListener
            isRight = flagIndex > position
            flagIndex = position
            subjectId = subjectList[position].subjectId
            centerLayoutManager?.smoothScrollToPosition(bind.rvClass, RecyclerView.State(), position)
            classAdapter.selectId(subjectId)
            // selectId only stores the id, so the whole strip is redrawn to move the highlight.
            classAdapter.notifyDataSetChanged()
            pageNum = 1
            name = subjectList[position].subjectName
            isNeedAnimator = true
            toGetData(true)
        }

        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageNum above 1 keeps the current query id, so this page is appended unless a
                // new page-1 query starts first.
                pageNum += 1
                pageSize = 10
                isNeedAnimator = false
                toGetData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                pageSize = 10
                workItem.clear()
                adapter.notifyDataSetChanged()
                isNeedAnimator = false
                toGetData(true)
            }
        })
        // A row's url opens in WebActivity under the url extra.
        adapter.listener = { url ->
            startActivity(Intent(this, WebActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }

    /**
     * Slide direction for resetData, set from tab positions on each subject change.
     */
    private var isRight = false

    /**
     * Draws the subject tabs. The tab whose subjectId equals selectedId shows the indicator and
     * blue bold text, and grows from 16 to 20 over 100 ms.
     */
    inner class ClassAdapter :
        BaseQuickAdapter<Subject, BaseViewHolder>(R.layout.adapter_class) {
        private var selectedId = 0
        private var big = 20f
        private var small = 16f

        override fun convert(holder: BaseViewHolder, item: Subject) {
            val className = holder.getView<TextView>(R.id.class_name)
            className.text = item.subjectName
            val isCheck = selectedId == item.subjectId
            // INVISIBLE rather than GONE keeps the indicator's space in every tab, selected or
            // not.
            holder.getView<View>(R.id.sv_tab).visibility =
                if (isCheck) View.VISIBLE else View.INVISIBLE
            className.setTextColor(context.resources.getColor(if (isCheck) R.color.color_2F80ED else R.color.color_72859f))
            if (isCheck) {
                ObjectAnimator.ofFloat(className, "textSize", small, big).apply {
                    duration = 100L
                    start()
                }
            } else {
                // A tab whose text size equals big shrinks back to 16. Every other unselected tab
                // is animated from 16 to 16, which simply holds it at small.
                if (className.textSize == big) {
                    ObjectAnimator.ofFloat(className, "textSize", big, small).apply {
                        duration = 100L
                        start()
                    }
                } else {
                    ObjectAnimator.ofFloat(className, "textSize", small, small).apply {
                        duration = 100L
                        start()
                    }
                }
            }
            className.paint.isFakeBoldText = isCheck
        }

        /**
         * Only stores the id; the caller must redraw the strip for the highlight to move.
         */
        fun selectId(selectedId: Int) {
            this.selectedId = selectedId
        }
    }
}
