/*
 * Shows a child's answered work and pages through its answer-sheet images. A WorkeQueryItem is
 * parsed from the "data" intent extra and fills the header. For sources 5 and 13 the images are
 * requested once. For other sources the work's paper list is fetched first, then images are
 * requested per paper. URLs gather in dataList, and selectIcon is the 1-based page used by the
 * arrow buttons, the counter and the preview launch. Tapping the image opens PhotoPreviewActivity
 * with the whole list.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityWorkDetailBinding
import com.syvovik.parent.model.SubjectHelper
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.WorkPaper
import com.syvovik.parent.net.WorkeQueryItem
import com.syvovik.parent.net.toParams
import com.syvovik.parent.utils.GlideUtil
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch

class WorkDetailsActivity : BaseActivity() {

    private lateinit var bind: ActivityWorkDetailBinding

    /**
     * Successful image responses so far; the gallery renders when this reaches the number of
     * papers requested. It is never reset.
     */
    private var successCount = 0
    /**
     * cataId, workId and source are set by getIcon before any request and sent unchanged with
     * every image request.
     */
    private var cataId = ""
    private var workId = ""
    private var source = ""
    private val dataList = ArrayList<String>()
    /**
     * 1-based position in dataList of the shown image, kept between 1 and dataList.size by the
     * arrow listeners.
     */
    private var selectIcon = 1

    override fun getViewBinding(): ViewBinding {
        bind = ActivityWorkDetailBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.ivBack.setOnClickListener { finish() }
        bind.head.tvTitle.text = "作答详情"
        val data = intent.getStringExtra("data")
        // Without the extra the screen closes after a delay and no request is made.
        if (data.isNullOrEmpty()) {
            finishDelay(500)
            showToast(this, "数据错误")
            return
        }
        // If parsing throws, item stays null, setUi does nothing and no request is sent.
        var item: WorkeQueryItem? = null
        try {
            item = JsonUtil.gson.fromJson(data, WorkeQueryItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setUi(item)
    }

    private fun setUi(item: WorkeQueryItem?) {
        item?.let {
            it.subjectName?.let { _ ->
                SubjectHelper.setSubjectIcon(bind.icon, it.subjectName)
            }
            bind.title.text = it.workeName
            bind.subTitle.text = it.doTime
            bind.tag.text = it.typeName

            getIcon(it)
        }
    }

    private fun getIcon(item: WorkeQueryItem) {
        // Sources 5 and 13 load their images directly; other sources go through the work's paper list
        when (item.source) {
            // Source 5 puts workeId in cataId with workId "0", and source 13 does the reverse. For
            // example, source 5 with workeId 42 gives cataId "42" and workId "0". A single request
            // with totalIcon 1 renders on its first success.
            13, 5 -> {
                if (item.source != 13) {
                    cataId = item.workeId.toString()
                    workId = "0"
                } else {
                    cataId = "0"
                    workId = item.workeId.toString()
                }
                source = item.source.toString()
                getRealIcon(1, "0")
            }
            else -> {
                // Other sources send workeId as workId and cataId "0", and first need the paper
                // list.
                cataId = "0"
                source = item.source.toString()
                workId = item.workeId.toString()
                getWorkAll()
            }
        }
    }

    private fun getWorkAll() {
        launch {
            try {
                // The spinner stays up on success because setList or getRealIcon hides it later.
                showLoading(true)

                val result = NetManager.api.getWorkPaperAll(
                    toParams(
                        "workId" to workId,
                        "userId" to App.instance.childId
                    )
                )
                if (result.code != 0) {
                    showLoading(false)
                    showToast(this@WorkDetailsActivity, result.message)
                    return@launch
                }
                // A null data or workPaper reaches setList, which only hides the spinner.
                setList(result.data?.workPaper)
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("getStudentOriginalpaper error: ${e.message}")
            }
        }
    }

    private fun setList(workPaper: List<WorkPaper>?) {
        if (workPaper.isNullOrEmpty()) {
            showLoading(false)
            return
        }
        // Starts one request per paper, each told the total count. With 3 papers, nothing renders
        // until the third success, and URLs are appended in the order responses arrive.
        workPaper.forEach {
            getRealIcon(workPaper.size, it.paperId.toString())
        }
    }

    private fun getRealIcon(totalIcon: Int, paperId: String) {
        launch {
            try {
                showLoading(true)

                val result = NetManager.api.getStudentOriginalpaper(
                    toParams(
                        "cataId" to cataId,
                        "studentId" to App.instance.childId,
                        "workId" to workId,
                        "source" to source,
                        "paperId" to paperId
                    )
                )
                // Each response hides the spinner, even while other paper requests are still
                // pending.
                showLoading(false)
                if (result.code != 0) {
                    showToast(this@WorkDetailsActivity, result.message)
                    return@launch
                }
                successCount++
                dataList.addAll(result.data)
                // Each render restarts at the first image.
                selectIcon = 1
                // A single expected response renders immediately; otherwise only the response that
                // brings successCount to the total renders.
                if (totalIcon == 1) {
                    setImageView()
                } else {
                    if (successCount == totalIcon) {
                        setImageView()
                    }
                }
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("getStudentOriginalpaper error: ${e.message}")
            }
        }
    }

    private fun setImageView() {
        // With no URLs the gallery area is hidden.
        if (dataList.size == 0) {
            LogUtil.i("set image view error")
            bind.view.visibility = View.GONE
            return
        }
        bind.view.visibility = View.VISIBLE
        runOnUiThread {
            GlideUtil.loadImage(this, dataList[selectIcon - 1], bind.ivPaper)

            val total = dataList.size
            // At the edges the arrows switch to their disabled drawables. With 3 images and
            // selectIcon 3, left is enabled, right is disabled and the label reads "3 / 3".
            if (selectIcon == 1) {
                bind.clickLeft.setImageResource(R.drawable.diss_left)
            } else {
                bind.clickLeft.setImageResource(R.drawable.icon_left)
            }
            if (selectIcon == total) {
                bind.clickRight.setImageResource(R.drawable.diss_right)
            } else {
                bind.clickRight.setImageResource(R.drawable.icon_right)
            }
            bind.imgNumber.text = "$selectIcon / $total"
        }
    }

    override fun initListener() {
        bind.clickRight.setOnClickListener {
            // Already on the last image, so there is nowhere further to move.
            if (dataList.size == selectIcon) {
                return@setOnClickListener
            } else {
                selectIcon++
                setImageView()
            }

        }
        bind.clickLeft.setOnClickListener {
            if (selectIcon == 1) {
                return@setOnClickListener
            } else {
                selectIcon--
                setImageView()
            }
        }
        bind.ivPaper.setOnClickListener {
            if (dataList.size > 0) {
                val intent = Intent(this@WorkDetailsActivity, PhotoPreviewActivity::class.java)
                var json = ""
                try {
                    json = JsonUtil.gson.toJson(dataList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                intent.putExtra("imgPath", json)
                // The preview receives a 0-based position, hence selectIcon - 1.
                intent.putExtra("p", selectIcon - 1)
                startActivity(intent)
            }
        }
    }
}
