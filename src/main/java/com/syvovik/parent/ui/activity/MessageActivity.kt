/*
 * Shows a paged list of type-2 messages for the current user, fetched through NetManager with
 * pull-to-refresh and load-more. Each message opens either in WebActivity or in
 * MessageDetailActivity. The refresh and load-more listeners set pageNum and then call getMessage,
 * which appends each page to messageItem, the list the adapter shows. A page-1 query bumps
 * listCall, so late responses from older queries are dropped. When the adapter reports an item
 * with its flag set, the server is told first; on success the local copy gets status 1 and
 * readNumber goes up, and that count returns to the caller when the screen closes.
 */
package com.syvovik.parent.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityMessageBinding
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.MessageItem
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.MessageAdapter
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch

class MessageActivity : BaseActivity() {
    private lateinit var bind: ActivityMessageBinding
    /**
     * Counts items marked read on this screen; it is sent back to the caller only when it is
     * nonzero.
     */
    var readNumber:Int = 0
    /**
     * Page number (starting at 1) sent with each query; load-more raises it, and a failed request
     * lowers it again so the same page is asked for next time.
     */
    var pageNum = 1
    var pageSize = 10
    // Bumped by each new query (page 1); a response is shown only while its query is the newest.
    private var listCall = 0
    var adapter: MessageAdapter = MessageAdapter()
    /**
     * Holds every page loaded so far; this same list object is passed to the adapter, so clearing
     * or adding here changes what the adapter shows once it is notified.
     */
    var messageItem: MutableList<MessageItem> = ArrayList()
    override fun getViewBinding(): ViewBinding? {
        bind = ActivityMessageBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.tvTitle.text = "我的消息"
        bind.head.ivBack.setOnClickListener {
           toHandlerPage();
        }
        initList()
       getMessage()
    }

    /**
     * With no reads, no result is set, so the caller receives the default RESULT_CANCELED unless a
     * result was set elsewhere.
     */
    private fun toHandlerPage(){
        if (readNumber != 0){
            var intent:Intent = Intent()
            intent.putExtra("number",readNumber.toString())
            setResult(Activity.RESULT_OK,intent)
        }
        finish()
    }

    /**
     * Back press goes through the same path as the header back button, so the read count is not
     * lost.
     */
    override fun onBackPressed() {
        toHandlerPage()
    }

    private fun initList() {
        bind.refreshLayout.setRefreshHeader(ClassicsHeader(context))
        bind.refreshLayout.setRefreshFooter(ClassicsFooter(context))
        bind.refreshLayout.setNoMoreData(false)
        bind.refreshLayout.autoRefresh()
        adapter = MessageAdapter()
        bind.penListRecycler.layoutManager = LinearLayoutManager(this)
        bind.penListRecycler.adapter = adapter
    }

    private fun getMessage() {
        // Sends the current pageNum, so refresh and load-more set it before calling in. A page-1
        // request replaces one still in flight, such as the first load when the auto refresh starts.
        val call = if (pageNum == 1) ++listCall else listCall
        launch {
            try {
                val result = NetManager.api.getMessagen(
                    toParams(
                        "userId" to App.instance.userId,
                        "typeId" to "2",
                        "pageNum" to pageNum.toString(),
                        "pageSize" to pageSize.toString()
                    )
                )
                // Drops a response whose query is no longer the newest, for example when call 1
                // returns after call 2 has already started.
                if (call != listCall) return@launch
                val code = result.code
                val data = result.data
                // The success path needs code 0 and a non-empty page; both spinners close after
                // 100 ms.
                if (code == 0 && data?.content != null && data.content.isNotEmpty()) {
                    bind.refreshLayout.finishLoadMore(100)
                    bind.refreshLayout.finishRefresh(100)
                    if (data.content.isEmpty()) {
                        bind.refreshLayout.setNoMoreData(true)
                    }
                    resetData(data)
                } else {
                    // Show the empty view when nothing is loaded yet and the response has no content
                    if (messageItem.isEmpty() && (data?.content?.isEmpty() == true || data?.content  == null)) {
                        bind.refreshLayout.setVisibility(View.GONE)
                        bind.noDatView.setVisibility(View.VISIBLE)
                    } else {
                        // An empty page that arrives after items are already shown is treated as
                        // the end of the list, so load-more is turned off.
                        bind.refreshLayout.setNoMoreData(true)
                    }
                }
            } catch (e: Exception) {
                // The same check keeps a stale failure from undoing the state of a newer query.
                if (call != listCall) return@launch
                bind.refreshLayout.finishRefresh()
                bind.refreshLayout.finishLoadMore()
                // Undoes the increment from onLoadMore: if loading page 3 fails, pageNum goes back
                // to 2, so the next load-more asks for page 3 again.
                if (pageNum > 1) pageNum--
                LogUtil.i("getMessagen error: ${e.message}")
            }
        }
    }

    /**
     * Appends the page, shows the list in place of the empty view, and gives the adapter the whole
     * accumulated list.
     */
    private fun resetData(data: ListData<MessageItem>) {
        bind.refreshLayout.setVisibility(View.VISIBLE)
        bind.noDatView.setVisibility(View.GONE)
        messageItem.addAll(data.content)
        adapter.setNewInstance(messageItem)
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        bind.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum += 1
                getMessage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts over from page 1 and clears the loaded items first, so the new
                // first page is not appended to the old ones.
                pageNum = 1
                messageItem.clear()
                adapter.notifyDataSetChanged()
                getMessage()
            }
        })
        // When the flag is true, the read status goes to the server before the item opens;
        // otherwise the item opens right away.
        adapter.listener = { item: MessageItem, isViewGone: Boolean ->
                if (isViewGone) {
                    launch {
                        try {
                            val result = NetManager.api.getUpdatestatus(
                                toParams(
                                    "userId" to App.instance.userId,
                                    "typeId" to "2",
                                    "messageId" to item.messageId.toString()
                                )
                            )
                            val code = result.code
                            if (code == 0) {
                                viewGone(item)
                            } else {
                                // A nonzero code shows the server's message, and the item is not
                                // opened or marked read.
                                showToast(this@MessageActivity, result.message)
                            }
                        } catch (e: Exception) {
                            LogUtil.i("getUpdatestatus error: ${e.message}")
                        }
                    }
                } else {
                    toJump(item)
                }
        }
    }

    /**
     * Type-3 messages whose work type is not 4 open a web page whose URL comes from
     * H5JumpHelpManager; all other messages open MessageDetailActivity with the item serialized to
     * JSON under "data".
     */
    private fun toJump(item: MessageItem) {
        if (item.messageType == 3 && item.workeType != 4) {
            var url = ""
            val workType = item.workeType
            url = when {
                workType != 6 -> {
                    H5JumpHelpManager.detailsWork(item.workeType.toString() , item.workId.toString(), item.studentId.toString()) //任务详情
                }
                workType == 6 -> {
                    // Work type 6 gets the test-details page of the message's paper and exam.
                    H5JumpHelpManager.detailsTest(item.preId.toString(), item.examId) //测评详情
                }
                else -> {
                    H5JumpHelpManager.detailsWork(item.workeType.toString() , item.workId.toString(), item.studentId.toString()) //任务详情
                }
            }
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        } else {
            val intent = Intent(this, MessageDetailActivity::class.java)
            // If serialization fails, json keeps its initial value and is still passed on.
            var json:String = ""
            try {
                json = JsonUtil.gson.toJson(item)
            }catch (e:Exception){
                e.printStackTrace()
            }
            intent.putExtra("data",json)
            startActivity(intent)
        }
    }

    /**
     * Adds one to the read count and sets status 1 on every loaded item that has the same
     * messageId. It then redraws the list and opens the item.
     */
    fun viewGone(item: MessageItem) {
        readNumber++
        for (loaded in messageItem) {
            if (item.messageId == loaded.messageId) {
                loaded.status = 1
            }
        }
        adapter.notifyDataSetChanged()
        toJump(item)
    }
}
