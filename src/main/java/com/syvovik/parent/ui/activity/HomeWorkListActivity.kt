/*
 * Shows the child's homework list one page at a time, with pull-to-refresh and load-more in a
 * refresh layout. initData sets up the layout and adapter and requests page 1. In initListener,
 * refresh resets the page and clears the rows, and load-more moves to the next page; both go
 * through getList. getList appends each non-empty page to the shared item list through resetData.
 * pageNum, isRequest, listCall and item are shared by the listeners and the coroutine callbacks.
 * Tapping a row opens WebActivity with a URL chosen by the row's type.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityHomeWorkListBinding
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.HomeWorkItem
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.HomeWorkListOneAdapter
import com.syvovik.parent.utils.LogUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

class HomeWorkListActivity : BaseActivity() {


    private lateinit var bind: ActivityHomeWorkListBinding
    private var isRequest = false
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    private var pageNum = 1
    private var pageSize = 10
    private var adapter = HomeWorkListOneAdapter()
    private val item = mutableListOf<HomeWorkItem>()
    override fun getViewBinding(): ViewBinding {
        bind = ActivityHomeWorkListBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.ivBack.setOnClickListener {
            finish()
        }
        bind.head.tvTitle.text = "待做作业"
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        bind.refreshLayout.setNoMoreData(false)
        bind.refreshLayout.autoRefresh()
        adapter = HomeWorkListOneAdapter()
        bind.penListRecycler.layoutManager = LinearLayoutManager(this)
        bind.penListRecycler.adapter = adapter

        getList()

    }

    private fun getList() {
        // Drops a load-more while one is in flight rather than queueing it, and undoes its page
        // step, so the paging state is not shared by two overlapping requests. A page-1 call is
        // sent anyway and replaces the one in flight.
        if (isRequest && pageNum > 1) { pageNum--; return }
        isRequest = true
        // Page 1 takes a new token, and load-more reuses the current one. Example: a refresh makes
        // listCall 4, a load-more also captures 4, then a second refresh makes it 5, so the
        // load-more's later response is discarded.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val result = NetManager.api.getHomeworkDone(
                    toParams(
                        "userId" to App.instance.childId,
                        "schoolId" to App.instance.childSchoolId,
                        "classId" to App.instance.childClassId,
                        "pageNum" to "${pageNum}",
                        "pageSize" to "${pageSize}"
                    )
                )
                // A stale response returns without clearing isRequest, since the newer request
                // still owns that flag.
                if (call != listCall) return@launch
                isRequest = false
                // Only a successful, non-empty page ends both indicators and is appended.
                if (result.code == 0 && result.data?.content?.isNotEmpty() == true) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    resetData(result.data!!)
                    return@launch
                }
                // The first page came back empty and nothing is shown, so the whole list is
                // hidden.
                if (item.isEmpty() && result.data?.content?.isEmpty() == true) {
                    bind.refreshLayout.visibility = View.GONE
                    return@launch
                }
                // An empty page after earlier rows means the end of the list.
                if (result.data?.content != null) {
                    bind.refreshLayout.setNoMoreData(true)
                    return@launch
                }
                // Reached when data or content is null.
                bind.refreshLayout.visibility = View.GONE

            } catch (e: Exception) {
                if (call != listCall) return@launch
                isRequest = false
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Steps the page back so the next load-more asks for the same page again. Example:
                // a failed page 3 leaves pageNum at 2, and the next load-more requests 3.
                if (pageNum > 1) pageNum--
                LogUtil.i("getHomeworkDone error: ${e.message}")
            }
        }

    }

    private fun resetData(data: ListData<HomeWorkItem>) {
        bind.refreshLayout.visibility = View.VISIBLE
        val items = data.content
        bind.refreshLayout.setNoMoreData(false)
        // Appends rather than replaces, so rows build up across pages until onRefresh clears item.
        item.addAll(items)
        adapter.setNewInstance(item)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum++
                getList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Clearing before the request keeps the new page 1 from being appended after the
                // old rows.
                item.clear()
                adapter.notifyDataSetChanged()
                getList()
            }
        })
        adapter.listener = {
            val url = when (it.type) {
                // Type 6 builds its URL from workId alone, while every other type also passes its
                // type.
                6 -> {
                    H5JumpHelpManager.detailsType(it.workId.toString())
                }

                else -> {
                    H5JumpHelpManager.detailsWork(it.type.toString(), it.workId.toString())
                }
            }
            startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
        }

    }

}
