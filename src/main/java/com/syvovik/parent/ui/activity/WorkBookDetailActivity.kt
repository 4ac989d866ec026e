/*
 * Shows a workbook's class hours for the child held in App, filtered by typed search text and a
 * chosen chapter, and opens a web page for a tapped row. initData sets up the list and makes the
 * first request, and getList sends cataName, workbookId and cataId and refills workBookItem, which
 * the adapter shows. A search edit and a chapter pick each change one filter, clear the rows and
 * call getList again, and listCall makes the screen ignore every response but the newest. The
 * chapter list is fetched on the first tap of the chapter control and kept in workData for later
 * dialogs.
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
import com.syvovik.parent.databinding.ActivityWorkBookDetailBinding
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.WorkBooKDetail
import com.syvovik.parent.net.WorkChapter
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.WorkBookDetailAdapter
import com.syvovik.parent.ui.dialog.NewChooseChapterDialog
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch

class WorkBookDetailActivity : BaseActivity() {
    private lateinit var bind: ActivityWorkBookDetailBinding
    private var delayedRunnable: Runnable? = null
    // Bumped by each request; a response is shown only while its request is the newest.
    private var listCall = 0

    internal var workBookItem = mutableListOf<WorkBooKDetail>()
    internal var cataName = ""
    internal var workbookId = ""
    internal var adapter = WorkBookDetailAdapter()
    internal var workData: List<WorkChapter> = arrayListOf()
    /**
     * "0" is what a dialog pick with no chapter sets, so the first load and a chapter-all pick
     * send the same value.
     */
    private var cataId = "0"
    override fun getViewBinding(): ViewBinding {
        bind = ActivityWorkBookDetailBinding.inflate(layoutInflater)
        return bind
    }

    /**
     * On each finger-down outside the keyboard's target, this hides the keyboard and clears focus
     * from the search box. The event still goes to super, so the touched view also gets it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val focusView: View? = this.currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(focusView, ev)) {
                KeyboardUtils.hintKeyBoards(focusView)
                bind.searchContent.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Lazy, so one dialog is built and reused, and showDialog replaces its data and callbacks each
     * time it opens.
     */
    private val dialog: NewChooseChapterDialog by lazy {
        NewChooseChapterDialog(this)
    }

    override fun initData() {
        bind.head.ivBack.setOnClickListener {
            this.finish()
        }
        bind.head.tvTitle.text = "练习册"
        workbookId = intent.getStringExtra("id").toString()
        // The click listener is set on this instance in initListener.
        adapter = WorkBookDetailAdapter()
        bind.penListRecycler.layoutManager = LinearLayoutManager(this)
        bind.penListRecycler.adapter = adapter
        showLoading(true)
        getList()
    }

    internal fun getList() {
        // A call made while a request is in flight is sent anyway and replaces it, so the rows
        // always match the latest search and chapter.
        val call = ++listCall
        launch {
            try {
                val resData = NetManager.api.getParentsideClasshour(
                    toParams(
                        Pair("cataName", cataName),
                        Pair("workbookId", workbookId),
                        Pair("cataId", cataId),
                        Pair("userId", App.instance.childId),
                        Pair("schoolId", App.instance.childSchoolId),
                        Pair("disavow", "1")
                    )
                )
                // A newer getList started while this one waited, so this result is dropped without
                // touching the loader or views, and the newer call hides the loader.
                if (call != listCall) return@launch
                showLoading(false)
                // Rows are replaced only for code 0 with a non-empty list. Any other code, or an
                // empty list, shows the empty view instead.
                if (resData.code == 0 && !resData.data.isNullOrEmpty()) {
                    bind.penListRecycler.visibility = View.VISIBLE
                    bind.noDatView.visibility = View.GONE
                    workBookItem.clear()
                    workBookItem.addAll(resData.data!!)
                    // The same list object is handed over each time, and it is cleared and
                    // refilled in place.
                    adapter.setNewInstance(workBookItem)
                    adapter.notifyDataSetChanged()
                } else {
                    bind.penListRecycler.visibility = View.GONE
                    bind.noDatView.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // A failed stale request is ignored as well. A failed newest request only hides
                // the loader and logs, so the views stay as they were.
                if (call != listCall) return@launch
                showLoading(false)
                LogUtil.i("getParentsideClasshour error: ${e.message}")
            }
        }
    }

    override fun initListener() {
        // A tapped row builds a page URL from the workbook id, the row's classHoursId and status,
        // and a fixed "7", then opens it in WebActivity.
        adapter.clickListener = {
            val url = H5JumpHelpManager.examDetails(workbookId, it.classHoursId.toString(), it.status.toString(), "7")
            startActivity(Intent(this, WebActivity::class.java).apply { putExtra("url", url) })
        }
        bind.searchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    bind.imageClose.visibility = View.GONE
                } else {
                    bind.imageClose.visibility = View.VISIBLE
                }
                // Debounce the search: reload the list 500 ms after the last edit
                delayedRunnable?.let { handler.removeCallbacks(it) }
                // cataName is read when the runnable runs, not when it is posted. For example,
                // typing "a" and then "ab" within 500 ms cancels the first runnable, so one
                // request goes out for "ab".
                delayedRunnable = Runnable {
                    cataName = s.toString()
                    workBookItem.clear()
                    adapter.notifyDataSetChanged()
                    getList()
                }
                handler.postDelayed(delayedRunnable!!, 500)
            }
        })
        bind.imageClose.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty text, which hides this icon and
            // reloads with an empty cataName 500 ms later.
            bind.searchContent.text.clear()
        }
        bind.search.setOnClickListener {
            // Chapters are reused once loaded. After an empty or failed response workData stays
            // empty, so the next tap asks again.
            if (workData.isNotEmpty()) {
                showDialog(workData)
                return@setOnClickListener
            }
            launch {
                try {
                    showLoading(true)
                    val resData = NetManager.api.getWorkbookchapter(
                        toParams(
                            Pair("workbookId", workbookId),
                        )
                    )
                    showLoading(false)
                    if (resData.code == 0) {
                        if (!resData.data.isNullOrEmpty()) {
                            workData = resData.data!!
                            showDialog(workData)
                        } else {
                            showToast(this@WorkBookDetailActivity, "无章节信息")
                        }
                    } else {
                        showToast(this@WorkBookDetailActivity, resData.message)
                    }
                } catch (e: Exception) {
                    showLoading(false)
                    showToast(this@WorkBookDetailActivity, "请求错误")
                    LogUtil.i("error getWorkbookchapter: ${e.message}")
                }
            }
        }
    }

    private fun showDialog(data: List<WorkChapter>?) {
        data?.let {
            dialog.apply {
                bind.viewAlpha.visibility = View.VISIBLE
                // The dialog gets its own mutable copy, so changes it makes do not reach workData.
                this.mData = it.toMutableList()
                this.close = {
                    bind.viewAlpha.visibility = View.GONE
                }
                this.clickItemListener = { chapter ->
                    val selectedCataId = if (chapter == null) {
                        "0"
                    } else if (chapter.catalogId != null) {
                        chapter.catalogId.toString()
                    } else {
                        chapter.id.toString()
                    }
                    if (cataId != selectedCataId) {
                        cataId = selectedCataId
                        if (chapter != null) {
                            bind.content.text = chapter.name
                        } else {
                            bind.content.text = "章节-全部"
                        }
                        workBookItem.clear()
                        adapter.notifyDataSetChanged()
                        getList()
                    }
                }
            }.show()
        }
    }

    /**
     * Bound to the main looper, so the debounced search runs on the UI thread, where it can touch
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onDestroy() {
        super.onDestroy()
        // Only the latest pending search is stored, since each edit removes the one before it.
        // Removing it here stops a search request from starting after the screen is gone.
        delayedRunnable?.let { handler.removeCallbacks(it) }
    }
}
