/*
 * Shows a paged list of weekly assignments for one subject, picked from a horizontal tab row built
 * from a JSON subject array passed in the intent's "data" extra. initData parses the subjects,
 * sets up both RecyclerViews and loads page 1. initListener handles tab taps, pull-to-refresh,
 * load-more and item taps. Every load goes through toGetData, which reads pageNum, pageSize,
 * subjectId and isNeedAnimator, so callers set those first. Successful pages are appended to the
 * shared weekItem list by resetData, and a tab switch slides the list in from the side of the
 * previously selected tab.
 */
package com.syvovik.parent.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityWeekClearBinding
import com.syvovik.parent.manager.CenterLayoutManager
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.SubjectItem
import com.syvovik.parent.net.WeekDataItems
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.WeekClearAdapter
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
import kotlinx.coroutines.launch

class WeekClearActivity : BaseActivity() {

    /**
     * Assigned in getViewBinding, which has to run before initData because every other method
     * reads bind.
     */
    lateinit var bind: ActivityWeekClearBinding
    /**
     * Position of the selected tab; the next tap compares its position with this one to choose the
     * slide direction.
     */
    private var flagIndex = 0
    /**
     * Backing list for the assignment adapter: resetData hands this same list to setNewInstance,
     * so clearing it and notifying empties the visible list.
     */
    private val weekItem = mutableListOf<WeekDataItems>()
    /**
     * Starts at 0, so the first request sends subjectId "0" and no tab is highlighted unless a
     * subject has id 0.
     */
    private var subjectId = 0
    private val classAdapter by lazy {
        ClassAdapter()
    }

    private var isNeedAnimator = false
    private var subjectList = mutableListOf<SubjectItem>()
    /**
     * True when the new tab lies left of the old one; for example, going from tab 3 to tab 1 sets
     * it, and resetData then animates translationX from -width to 0.
     */
    private var isRight = false
    private var adapter = WeekClearAdapter()
    private var centerLayoutManager: CenterLayoutManager? = null
    /**
     * 1-based page sent to the server; load-more raises it and a failed request above page 1
     * lowers it again.
     */
    private var pageNum = 1
    private var pageSize = 10
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    override fun getViewBinding(): ViewBinding {
        bind = ActivityWeekClearBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        bind.refreshLayout.setNoMoreData(false)
        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "周周清"
        // A missing extra becomes the text "null"; if parsing throws, the catch yields null and
        // the !! throws, so a valid subject array is a precondition.
        val subjectJson = intent.getStringExtra("data").toString()
        subjectList = try {
            val type = object : TypeToken<List<SubjectItem>>() {}.type
            JsonUtil.gson.fromJson<List<SubjectItem>>(subjectJson, type)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }!!.toMutableList()

        centerLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bind.rvClass.layoutManager = centerLayoutManager
        bind.rvClass.adapter = classAdapter
        // The selection is stored before the list is set, so the first bind already knows which
        // tab to highlight.
        classAdapter.selectId(subjectId)
        classAdapter.setNewInstance(subjectList.toMutableList())
        adapter = WeekClearAdapter()
        bind.bookList.layoutManager = LinearLayoutManager(this)
        bind.bookList.adapter = adapter
        toGetData(true)
    }

    override fun initListener() {
        classAdapter.setOnItemClickListener { _, _, position ->
            if (subjectId == subjectList[position].id) return@setOnItemClickListener
            isRight = flagIndex > position
            flagIndex = position
            subjectId = subjectList[position].id
            centerLayoutManager?.smoothScrollToPosition(bind.rvClass, RecyclerView.State(), position)
            classAdapter.selectId(subjectId)
            // Rebinds every tab so the old one shrinks back and the new one grows.
            classAdapter.notifyDataSetChanged()

            pageNum = 1
            isNeedAnimator = true
            toGetData(true)
        }
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // toGetData(false) keeps the loaded items, so the next page is appended.
                pageNum += 1
                pageSize = 10
                isNeedAnimator = false
                toGetData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                pageSize = 10
                // Empties the list at once; toGetData(true) clears it again before the request.
                weekItem.clear()
                adapter.notifyDataSetChanged()
                isNeedAnimator = false
                toGetData(true)
            }
        })
        adapter.clickListener = {
            val url = H5JumpHelpManager.jobPreview(it.workId, it.subjectId)
            startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
        }
    }

    private fun toGetData(isClear: Boolean) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        if (isClear) {
            weekItem.clear()
            adapter.notifyDataSetChanged()
        }
        // Example: listCall is 2 and page 2 is in flight when a tab tap starts call 3; the page-2
        // reply sees 2 != 3 and is discarded.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val result = NetManager.api.getWeeklyassignment(toParams("pageNum" to pageNum.toString(), "pageSize" to pageSize.toString(), "classId" to App.instance.childClassId, "subjectId" to subjectId.toString()))
                // A reply to an earlier subject or refresh is dropped.
                if (call != listCall) return@launch
                // Both finishes are called whichever gesture started the load, so neither
                // indicator keeps spinning.
                bind.refreshLayout.finishLoadMore().finishRefresh()
                // A page counts as data only when code is 0 and content has items.
                if (result.code == 0 && result.data?.content?.isNotEmpty() == true) {
                    resetData(result.data!!)
                } else {
                    // An empty first page shows the empty view; otherwise there is simply nothing more to load
                    if (!(weekItem.isEmpty() && result.data?.content?.isEmpty() == true) && result.data?.content != null) {
                        bind.refreshLayout.setNoMoreData(true)
                    } else {
                        bind.refreshLayout.visibility = View.GONE
                        bind.noDatView.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                bind.refreshLayout.finishLoadMore().finishRefresh()
                // Rolling back means the next load-more asks for the same page again.
                if (pageNum > 1) pageNum--
                showToast(this@WeekClearActivity, "服务器错误")
                showLoading(false)
                LogUtil.i("getWeeklyassignment error: ${e.message}")
            }
        }
    }

    private fun resetData(data: ListData<WeekDataItems>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.noDatView.visibility = View.GONE
        // Re-enables the footer after an earlier end-of-data.
        bind.refreshLayout.setNoMoreData(false)
        weekItem.addAll(data.content)
        adapter.setNewInstance(weekItem)
        adapter.notifyDataSetChanged()

        // Only a subject switch sets isNeedAnimator; refresh and load-more clear it, so paging
        // does not slide the list.
        if (isNeedAnimator) {
            // Slide distance is the list's full current width, ending at its resting position.
            val animator = if (isRight) {
                ObjectAnimator.ofFloat(bind.refreshLayout, "translationX", -bind.refreshLayout.width.toFloat(), 0f)
            } else {
                ObjectAnimator.ofFloat(bind.refreshLayout, "translationX", bind.refreshLayout.width.toFloat(), 0f)
            }
            animator.duration = 70
            animator.start()
        }
    }

    /**
     * Draws each subject tab; the selected one gets the sv_tab indicator, blue bold text and a 100
     * ms text-size animation from small to big.
     */
    inner class ClassAdapter : BaseQuickAdapter<SubjectItem, BaseViewHolder>(R.layout.adapter_class) {
        private var selectedId = 0
        /**
         * These values are the start and end points of the "textSize" animations.
         */
        private var big = 20f
        private var small = 16f
        override fun convert(holder: BaseViewHolder, item: SubjectItem) {
            val name = holder.getView<TextView>(R.id.class_name)
            name.text = item.name
            val isSelected = selectedId == item.id
            holder.getView<View>(R.id.sv_tab).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            name.setTextColor(context.resources.getColor(if (isSelected) R.color.color_2F80ED else R.color.color_72859f))
            if (isSelected) {
                val animator = ObjectAnimator.ofFloat(name, "textSize", small, big)
                animator.duration = 100
                animator.start()
            } else {
                // When the view's textSize reads equal to big, it animates down to small;
                // otherwise the small-to-small animation just holds it at small.
                if (name.textSize == big) {
                    val animator = ObjectAnimator.ofFloat(name, "textSize", big, small)
                    animator.duration = 100
                    animator.start()
                } else {
                    val animator = ObjectAnimator.ofFloat(name, "textSize", small, small)
                    animator.duration = 100
                    animator.start()
                }
            }
            name.paint.isFakeBoldText = isSelected
        }

        /**
         * Only stores the id; the caller must notify the adapter for tabs to redraw.
         */
        fun selectId(selectedId: Int) {
            this.selectedId = selectedId
        }
    }
}
