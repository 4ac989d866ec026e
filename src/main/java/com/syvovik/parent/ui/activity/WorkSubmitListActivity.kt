/*
 * Shows the child's submitted work as a paged list and opens one entry's details on tap. getList
 * sends the school id, student id, page number and page size to NetManager.api, and a non-empty
 * page is appended to items and handed to the adapter. Pull-to-refresh clears items and restarts
 * at page 1, while load-more steps the page. The isRequest flag and listCall token let only the
 * newest query's answer or error touch the screen.
 */
package com.syvovik.parent.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivitySubmitWorkListBinding
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.SubmitWorkItem
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.SubmitWorkListAdapter
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

class WorkSubmitListActivity : BaseActivity() {
    lateinit var bind: ActivitySubmitWorkListBinding
    /**
     * True from sending a request until the newest query answers or fails; while it is set, a
     * load-more is dropped.
     */
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0

    /**
     * 1-based page index; load-more raises it, and a dropped or failed load-more lowers it back.
     */
    private var pageNum = 1
    private var pageSize = 10
    private val items = mutableListOf<SubmitWorkItem>()

    private val adapter = SubmitWorkListAdapter()

    override fun getViewBinding(): ViewBinding =
        ActivitySubmitWorkListBinding.inflate(layoutInflater).also { bind = it }

    override fun initData() {
        bind.head.ivBack.setOnClickListener { finish() }
        bind.head.tvTitle.text = "交作业"

        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        bind.refreshLayout.setNoMoreData(false)
        bind.refreshLayout.autoRefresh()

        bind.penListRecycler.layoutManager = LinearLayoutManager(this)
        bind.penListRecycler.adapter = adapter

        getList()
        // Slide the tips banner away after a short delay
        thread {
            // The five-second wait sleeps on a worker thread, not the UI thread; the banner's
            // height is then the distance both views slide.
            SystemClock.sleep(5000)
            val height = bind.tips.height.toFloat()
            runOnUiThread {
                bind.tips.animate().translationY(-height).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // GONE takes the banner out of the layout once it has slid out of view.
                        bind.tips.visibility = View.GONE
                    }
                })
            }

            // The list slides up by the same height. The end callback clears the listener first,
            // because otherwise the zero-duration reset to 0 would end and call this callback
            // again in a loop.
            bind.refreshLayout.animate().translationY(-height).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    bind.refreshLayout.animate().setListener(null).translationY(0f).setDuration(0)
                }
            })
        }
    }

    private fun getList() {
        // Drops a load-more while a request is in flight and undoes its page step. A page-1 call is
        // sent anyway and replaces the one in flight: autoRefresh() fires onRefresh, which calls
        // getList() after the direct call in initData, so only the refresh's answer is shown.
        if (isRequest && pageNum > 1) { pageNum--; return }
        isRequest = true
        // Load-more reuses the current token, so a refresh started later also discards its answer.
        // Example: initData sends token 1 and the refresh sends token 2, so token 1's response
        // stops at the check below.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val result = NetManager.api
                    .getStudentWorke(
                        toParams(
                            "schoolId" to App.instance.childSchoolId,
                            "studentId" to App.instance.childId,
                            "pageNum" to pageNum.toString(),
                            "pageSize" to pageSize.toString()
                        )
                    )
                if (call != listCall) return@launch
                isRequest = false
                // A non-empty page is appended. An empty first page hides the list. An empty later
                // page, or any page after rows were loaded, marks no more data. Otherwise null
                // content hides the list.
                if (result.code == 0 && result.data?.content?.isNotEmpty() == true) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    // The !! holds because the condition above already found the content
                    // non-empty.
                    resetData(result.data!!)
                } else if (items.isEmpty() && result.data?.content?.isEmpty() == true) {
                    bind.refreshLayout.visibility = View.GONE
                } else if (items.isNotEmpty() || result.data?.content != null) {
                    bind.refreshLayout.setNoMoreData(true)
                } else {
                    bind.refreshLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                if (call != listCall) return@launch
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Undoing the step lets the next load-more ask for the same page again: a failed
                // page 3 leaves pageNum at 2, and the next swipe retries 3.
                if (pageNum > 1) pageNum--
                LogUtil.i("getStudentWorke error: ${e.message}")
            }
        }
    }

    /**
     * Appends rather than replaces, because only refresh empties items. It also shows the list and
     * re-enables load-more, since an earlier answer may have hidden it or marked no more data.
     */
    private fun resetData(data: ListData<SubmitWorkItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        bind.refreshLayout.setNoMoreData(false)
        items.addAll(data.content)
        adapter.setNewInstance(items)
        adapter.notifyDataSetChanged()
    }

     override fun initListener() {
        bind.bottomText.setOnClickListener {
            setResult(RESULT_OK, Intent())
            finish()
        }

        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Both items and the adapter are emptied before the request, so page 1 starts a
                // new list instead of joining the old rows.
                items.clear()
                adapter.setNewInstance(null)
                getList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Stepped before getList, which steps it back if a request is already in flight.
                pageNum += 1
                getList()
            }
        })

        adapter.listener = {
            val intent = Intent(this@WorkSubmitListActivity, WorkDetailsActivity::class.java)
            val dataJson = try {
                // The tapped item goes to WorkDetailsActivity as JSON under the key "data"; if
                // Gson throws, the stack trace is printed and an empty string is sent.
                JsonUtil.gson.toJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            intent.putExtra("data", dataJson)
            startActivity(intent)
        }
    }
}
