/*
 * Shows a paper page image with pen strokes drawn over it, saves the strokes to a file for each
 * work, and uploads that file to submit the marking. After storage permission is granted, the dots
 * passed in the intent go through handlerList and toRequestPaveMain, which fetches paperMark,
 * workInfo and workType. setAnswerInfo then picks the work id and the mark images, and setImage
 * loads the page and calls drawLine, which draws, caches and writes the dots. Later strokes arrive
 * in onPenUp, which may request page data, submit when the comment area is touched, submit when
 * the work changes, or just draw. upload and realUpload send the file; the isUpload and isRequest
 * flags keep those paths from running twice at once.
 */
package com.syvovik.parent.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityAnswerDetailBinding
import com.syvovik.parent.model.AnswerData
import com.syvovik.parent.model.NewPenData
import com.syvovik.parent.model.SubmitErrorData
import com.syvovik.parent.net.PaperMarkInfo
import com.syvovik.parent.net.WorkInfo
import com.syvovik.parent.net.Mark
import com.syvovik.parent.net.MarkData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.pen.b.BbbPenManager
import com.syvovik.parent.pen.b.PenDotData
import com.syvovik.parent.pen.b.PenException
import com.syvovik.parent.ui.dialog.AnswerErrorDialog
import com.syvovik.parent.ui.dialog.ConnectingDialog
import com.syvovik.parent.ui.dialog.PenErrorDialog
import com.syvovik.parent.ui.dialog.SubmitDialog
import com.syvovik.parent.ui.dialog.TipDialog
import com.syvovik.parent.utils.FileUtil
import com.syvovik.parent.utils.GlideUtil
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.photoselector.UploadListener
import com.syvovik.parent.utils.photoselector.UploadManager
import com.syvovik.parent.utils.photoselector.UploadResult
import com.syvovik.parent.utils.showToast
import com.syvovik.pen.PenEventListener
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

class AnswerBDetailActivity:BaseActivity() {

    /**
     * Holds 0 for uploads started by the pen, or CLICK_BACK or CLICK_BTN for the header back icon
     * and the submit button; after an upload it decides whether to open the submit list and
     * whether to finish.
     */
    private var upLoadType = 0
    private val CLICK_BACK = 1
    private val CLICK_BTN = 2
    /**
     * Opened in append mode by writeToFile and kept open across calls; upload writes one more
     * record to it before sending the file.
     */
    private var outputStream: FileOutputStream? = null
    private var lastData = NewPenData()
    /**
     * Page address of the image on screen, set by setImage when a mark matches address; it keys
     * the cache lookup and is sent as bookPage on submit.
     */
    var currentPage = ""
    lateinit var bind: ActivityAnswerDetailBinding
    var workType = 0
    /**
     * Work of the strokes being collected; 0 means none yet, so checkWorkId adopts the next
     * resolved workId. realUpload resets it to 0.
     */
    var currentWorkId = 0
    /**
     * Work id resolved from the current page address and y; it names the stroke file used by
     * writeToFile and upload.
     */
    private var workId = 0
    /**
     * Set to true on a background thread one second after setImage, and cleared after a submit
     * response; the back icon uploads only while it is true.
     */
    var isMarking = false
    /**
     * Converted dots from the last drawLine call with caching; upload takes its last element as
     * the closing record.
     */
    private val saveList: MutableList<NewPenData> = arrayListOf()
    private var isRequest = false
    /**
     * True while an upload is in flight; during that time onPenUp only queues dots in list.
     */
    var isUpload = false
    /**
     * Dots per page address, so a page shown again gets its earlier strokes redrawn by setImage.
     */
    val cache: MutableMap<String, MutableList<PenDotData>> = mutableMapOf()
    private var mark: MutableList<Mark> = arrayListOf()
    private var workInfo: MutableList<WorkInfo> = arrayListOf()
    private var paperMark: MutableList<PaperMarkInfo> = arrayListOf()
    /**
     * Dots received but not yet drawn; drawLine empties it after each caching draw.
     */
    private var list: MutableList<PenDotData> = arrayListOf()
    private val penErrorDialog by lazy { PenErrorDialog(this) }
    internal val connectingDialog by lazy { ConnectingDialog(this) }
    internal val dialog by lazy { SubmitDialog(this) }
    private val errDialog by lazy { AnswerErrorDialog(this) }
    /**
     * Dots gathered by toRequestPaveMain; drawLine removes the ones it drew and draws what is left
     * once.
     */
    private val closeData = CopyOnWriteArrayList<PenDotData>()
    /**
     * Page address and position of the latest stroke's second dot; used in the page request, the
     * comment-area hit test and checkWorkId.
     */
    private var address = ""
    private var x = 0F
    private var y = 0F

    override fun getViewBinding(): ViewBinding {
        bind = ActivityAnswerDetailBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.tvTitle.text = "作答原卷"
        // Leaving while marking uploads first, and the submit dialog decides when to finish;
        // otherwise the screen closes at once.
        bind.head.ivBack.setOnClickListener {
            if (isMarking) {
                upLoadType = CLICK_BACK
                upload(true)
            } else {
                finish()
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        checkWrite()

    }

    /**
     * Asks for storage permissions, adding MANAGE_EXTERNAL_STORAGE on Android R and above; only
     * once they are granted does the pen listener start and the dots from the intent get handled.
     */
    private fun checkWrite() {
        val permissions: MutableList<String> = arrayListOf()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        IsPermission().isHasPermission(this, permissions, "访问文件才能收集批阅笔迹", object : OnPermissionCallback {
            override fun permissionSuccess() {
                // Registered here and unregistered in onDestroy, so pen events reach this screen
                // only after permission is granted.
                BbbPenManager.registerPenListener(penListener)
                // The "data" extra holds a JSON array of PenDotData, which Gson parses through a
                // TypeToken.
                val data = intent.getStringExtra("data").toString()
                val listData: List<PenDotData>? = try {
                    val type = object : TypeToken<List<PenDotData>>() {}.type
                    JsonUtil.gson.fromJson(data, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                list = listData!!.toMutableList()
                handlerList(list)
                // The "number" extra carries the battery level as text, parsed to Int for the
                // header.
                val num = intent.getStringExtra("number").toString().toInt()
                setBattery(num, bind.bIcon, bind.number)
            }

            override fun error() {
                showToast(this@AnswerBDetailActivity, "批阅失败，无法收集笔迹权限")
                finish()
            }
        })
    }

    /**
     * The first dot's page and position drive the first page request; an empty list sends no
     * request.
     */
    private fun handlerList(list: MutableList<PenDotData>) {
        if (list.isEmpty()) return
        address = list.first().pageAddress
        x = list.first().x
        y = list.first().y
        toRequestPaveMain()
    }

    private val penListener = object : PenEventListener() {
        // Connects only when the scanned id equals the child's pen SN written as a MAC; for
        // example "A1B2C3" becomes "A1:B2:C3".
        override fun onScan(penMap: String) {
            val penMac = getRealMac(App.instance.penSn)
            if (penMap == penMac) {
                connectingDialog.setTitle("智慧笔连接中...")

                BbbPenManager.connect(penMap)
            }
        }

        override fun onPenUp(penDotDataList: List<PenDotData>, isOnLine: Boolean) {
            // Strokes of two dots or fewer are dropped; longer strokes take their page and
            // position from the second dot.
            if (penDotDataList.size <= 2) {
                return
            }
            address = penDotDataList[1].pageAddress
            x = penDotDataList[1].x
            y = penDotDataList[1].y

            // Dots that arrive during an upload wait in list and are drawn after the next page
            // request.
            if (isUpload) {
                list.addAll(penDotDataList)
                return
            }
            if (list.isEmpty()) {
                list = penDotDataList.toMutableList()
            } else {
                list.addAll(penDotDataList)
            }


            // With no page data yet, the request's setAnswerInfo and setImage draw everything in
            // list.
            if (paperMark.size == 0 || workInfo.size == 0) {
                toRequestPaveMain()
                return
            }

            // Hit test against the first comment rectangle of the current page, with strict
            // bounds. For example, x = 105 mm maps to 105 × 595 / 210 = 297.5, which becomes 297.
            // A hit clears the view and cache and uploads without a dialog.
            paperMark.forEach {
                if (address == it.pageNum) {
                    if (!it.info.cmt_area.isNullOrEmpty()) {
                        // pen coordinates in mm mapped onto the 595x842 A4 page
                        val x = (x * 595.0 / 210.0).toInt()
                        val y = (y * 842.0 / 297.0).toInt()
                        val endX = it.info.cmt_area[0].correct_x + it.info.cmt_area[0].correct_w
                        val endY = it.info.cmt_area[0].correct_y + it.info.cmt_area[0].correct_h
                        if (x > it.info.cmt_area[0].correct_x && x < endX && y > it.info.cmt_area[0].correct_y && y < endY) {
                            runOnUiThread {
                                bind.pmvMark.clear()
                                bind.ivPaper.setImageResource(R.color.white)
                            }
                            cache.clear()
                            upload()
                            return
                        }
                    }
                }
            }

            // checkWorkId returns true when it has started an upload, and then nothing is drawn;
            // otherwise a new page reloads its image and the same page draws only this stroke.
            if (checkWorkId(true)) {
                return
            } else {
                if (address != currentPage) {
                    setImage()
                } else {
                    drawLine(penDotDataList, true)
                }
            }

        }

        // Updates the header to connected, closes any pen dialogs, and shows a success tip on the
        // UI thread.
        override fun onConnected(penMap: String) {
            runOnUiThread {
                bind.text.text = "智慧笔已连接："
                bind.text.setTextColor(getColor(R.color.color_27AE60))
                bind.bIcon.visibility = View.VISIBLE
                bind.number.visibility = View.VISIBLE
                if (penErrorDialog.isShowing) {
                    penErrorDialog.dismiss()
                }
                if (connectingDialog.isShowing) {
                    connectingDialog.dismiss()
                }
                TipDialog(this@AnswerBDetailActivity, true, "连接成功").show()
                showToast(this@AnswerBDetailActivity, "可以继续做作业啦~")
            }
        }

        override fun onBatteryUpdate(battery: Int) {
            setBattery(battery, bind.bIcon, bind.number)
        }

        // Errors and disconnects both show the disconnected state and the reconnect dialog.
        override fun onError(penException: PenException, msg: String) {
            showErrorPenDialog()
        }


        override fun onDisConnect() {
            showErrorPenDialog()
        }
    }

    /**
     * Finds the paperMark entry for address. With one area that area's workId is used; otherwise y
     * is scaled by 2.8350167 and compared with area[0].end_h. For example, y = 100 gives 283.5,
     * which picks area 0 when end_h is 300 and area 1 when end_h is 250. Returns true only when it
     * has started an upload.
     */
    private fun checkWorkId(isCheckWork: Boolean): Boolean {
        try {
            var isChange = true
            for (info in paperMark) {
                if (info.pageNum == address) {
                    val area = info.info.area
                    workId = if (area.size == 1) area[0].workId
                    else {
                        val y = y * 2.8350167F
                        val index = if (y < area[0].end_h) 0 else 1
                        area[index].workId
                    }
                    isChange = false
                    break
                }
            }


            // The first work resolved in a session becomes the current one.
            if (currentWorkId == 0) {
                currentWorkId = workId
            }

            // `&&` binds tighter than `||`, so this reads (isCheckWork && work changed) || page
            // not found. A page missing from paperMark therefore triggers an upload even when
            // isCheckWork is false.
            if (isCheckWork && currentWorkId != workId || isChange) {
                // workId goes back to the finished work so its file is uploaded; isRequestPaveMain
                // makes realUpload request the page again so the new stroke is placed under the
                // new work.
                workId = currentWorkId
                upload(false, true)
                showToast(this, "提交中...")
                return true
            }

        } catch (e: Exception) {
            // Any exception is logged and the method reports that no upload was started.
            LogUtil.i("checkWorkId error: ${JsonUtil.toJson(e)}")
        }
        return false
    }

    /**
     * Uploads the stroke file of workId once at a time. If the file does not exist, a button tap
     * opens the submit list, any tap-started upload finishes the screen, and the flags are reset.
     */
    private fun upload(showLoading: Boolean = false, isRequestPaveMain: Boolean = false) {
        if (isUpload) return
        isUpload = true
        val file =
            File("${Environment.getExternalStorageDirectory().absolutePath}/bszhParentData/$workId.txt")
        if (!file.exists()) {
            if (upLoadType == CLICK_BTN) {
                startActivity(Intent(this, WorkSubmitListActivity::class.java))
            }
            if (upLoadType != 0) {
                finish()
            }
            isUpload = false
            currentWorkId = 0
            LogUtil.i("upload return")
            return
        }
        // The last dot saved in this session is changed in place to st = 25 and appended again
        // after the file check. A file left from an earlier session gets no such record.
        if (saveList.isNotEmpty() && outputStream != null) {
            lastData = saveList.last().also {
                it.st = 25
            }
            outputStream!!.write(JsonUtil.toJson(lastData).toByteArray())
            outputStream!!.write("\n".toByteArray())
        }
        if (showLoading) {
            showSubmitDialog()
        }

        // The file is first uploaded as a whole; on success, realUpload sends its remote path with
        // the marking details.
        UploadManager.upload(true, context, file, object : UploadListener {
            override fun onProgress(progress: Long?, currentProgress: Int) {}
            override fun onSucceed(data: UploadResult.Data) {
                realUpload(data, file, showLoading, workId, isRequestPaveMain)
            }

            // On failure the dialog shows status 2 and isUpload is cleared so a later call can
            // retry; the file stays on disk.
            override fun onError(error: String) {
                if (dialog.isShowing) {
                    dialog.setSubmitStatus(2)
                }

                isUpload = false
            }

        })

    }

    /**
     * Sends submitMarkMessage with the uploaded path, child ids, currentPage, and the workId
     * captured when upload began. Whatever the result code, it clears isMarking, isUpload,
     * currentWorkId, the view and the cache; only code 0 deletes the file and sets dialog status
     * 1.
     */
    private fun realUpload(
        data: UploadResult.Data,
        file: File,
        showLoading: Boolean,
        workId: Int,
        isRequestPaveMain: Boolean
    ) {
        launch {
            try {
                val params = toParams(
                    "trailAddress" to data.fullPath,
                    "studentId" to App.instance.childId,
                    "classId" to App.instance.childClassId,
                    "bookPage" to currentPage,
                    "userType" to "1",
                    "penSource" to "4",
                    "platform" to "app",
                    "workId" to workId.toString(),
                    "workType" to workType.toString()
                )

                val res = NetManager.api.submitMarkMessage(params)
                isMarking = false
                isUpload = false
                currentWorkId = 0
                runOnUiThread {
                    cache.clear()
                    bind.pmvMark.clear()
                    bind.ivPaper.setImageResource(R.color.white)
                }

                showLoading(false)
                val code = res.code
                if (code == null || code != 0) {
                    showToast(this@AnswerBDetailActivity, "上传作业失败")
                    if (dialog.isShowing) {
                        dialog.setSubmitStatus(2)
                    }
                    return@launch
                }
                file.delete()
                if (dialog.isShowing) {
                    dialog.setSubmitStatus(1)
                }

                // Silent uploads get a toast here; uploads with a dialog report through the dialog
                // instead.
                if (!showLoading) {
                    runOnUiThread {
                        showToast(this@AnswerBDetailActivity, "提交成功")
                    }
                }
                if (isRequestPaveMain) {
                    toRequestPaveMain()
                }
            } catch (e: Exception) {
                // On an exception only the upload flag and the dialog status change; the file and
                // the other state stay as they were.
                isUpload = false
                if (dialog.isShowing) {
                    dialog.setSubmitStatus(2)
                }
                isUpload = false
            }

        }
    }

    /**
     * Pending dots go into closeData, each once, before the in-flight guard. This way strokes that
     * arrive during a request are still redrawn afterwards.
     */
    fun toRequestPaveMain() {
        list.forEach {
            closeData.addIfAbsent(it)
        }
        if (isRequest) return
        isRequest = true
        // Shows loading only if the request is still running after 700 ms, so a faster reply never
        // shows it.
        thread {
            SystemClock.sleep(700L)
            if (isRequest) {
                runOnUiThread {
                    showLoading(true)
                }
            }
        }
        launch {
            try {
                // The server is asked about the page and position of the latest stroke and the
                // connected pen.
                val params = toParams(
                    "bookPage" to address,
                    "penSource" to "4",
                    "sn" to penSn,
                    "markType" to "1",
                    "isImgUrl" to "1",
                    "studentId" to App.instance.childId,
                    "x" to x.toInt().toString(),
                    "y" to y.toInt().toString()
                )
                val res = NetManager.api.getPaveMain(params)
                showLoading(false)
                isRequest = false
                val code = res.code
                // On failure the server message is shown and paperMark stays as it was, so the
                // next stroke asks again.
                if (code == null || code != 0 || res.data == null) {
                    showToast(this@AnswerBDetailActivity, res.message)
                    return@launch
                }

                setAnswerInfo(res.data)
            } catch (e: Exception) {
                LogUtil.i("getPaveMain error: ${e.message}")
                isRequest = false
                showLoading(false)
            }

        }
    }

    /**
     * Replaces the page data, then resolves workId with isCheckWork false. It takes the mark list
     * of the first work whose id matches and whose marks are not empty; if none matches, the
     * previous mark list is kept.
     */
    private fun setAnswerInfo(data: MarkData) {
        paperMark = data.paperMark!!.toMutableList()
        workInfo = data.workInfo!!.toMutableList()
        workType = data.workType!!
        checkWorkId(false)

        for (info in workInfo) {
            if (info.workId == workId.toString() && info.mark.isNotEmpty()) {
                mark.clear()
                mark = info.mark.toMutableList()
                break
            }
        }

        setImage()
    }

    /**
     * Loads the image of each mark whose page matches address. It redraws cached strokes for
     * currentPage without caching them again, then draws and caches list. If no mark matches,
     * currentPage keeps its previous value.
     */
    private fun setImage() {
        mark.forEach {
            if (it.pageNum == address) {
                currentPage = it.pageNum
                runOnUiThread {
                    bind.pmvMark.clear()
                    GlideUtil.loadImage(this@AnswerBDetailActivity, it.imgUrl, bind.ivPaper)
                }
            }
        }

        if (cache.containsKey(currentPage)) {
            cache[currentPage]?.let { drawLine(it, false) }
        }

        drawLine(list, true)
        thread {
            SystemClock.sleep(1000)
            isMarking = true
        }
    }

    /**
     * The connected pen address without colons when the child's pen source is "4"; otherwise
     * empty.
     */
    private val penSn: String
        get() {
            return if (App.instance.childPenSource == "4") {
                BbbPenManager.getConnectedPen().replace(":", "")
            } else {
                ""
            }
        }

    override fun initListener() {
        // The submit button shows the dialog, and after the upload it opens the submit list.
        bind.submit.setOnClickListener {
            upLoadType = CLICK_BTN
            upload(true)
        }
    }

    /**
     * Fills the error dialog from setDialogInfo. The true choice saves SubmitErrorData under
     * "errorData" and finishes, but only when the current work's file exists; the false choice
     * shows the submit dialog again.
     */
    private fun showErrorDialog(type: Int) {
        val data = setDialogInfo(type)
        errDialog.icon = data.icon
        errDialog.title = data.title
        errDialog.subTitle = data.subTitle
        errDialog.type = type
        errDialog.onClickListener = {
            if (it) {
                if (FileUtil.file(currentWorkId).exists()) {
                    val data = SubmitErrorData(currentWorkId, address, workType)
                    MMKVUtil.saveString("errorData", JsonUtil.toJson(data))
                    finish()
                }
            } else {
                showSubmitDialog()
            }
        }
        errDialog.show()
    }

    /**
     * Opens the submit dialog in status 0. If the callback passes true, a tap-started upload shows
     * error dialog type 1. Otherwise back taps get a toast, button taps open the submit list, and
     * the screen finishes.
     */
    private fun showSubmitDialog() {
        val submitDialog = dialog.setSubmitStatus(0)
        submitDialog.submitStatus = {
            if (it) {
                if (upLoadType == CLICK_BACK || upLoadType == CLICK_BTN) {
                    showErrorDialog(1)
                }
            } else {
                if (upLoadType == CLICK_BACK) {
                    runOnUiThread {
                        showToast(this@AnswerBDetailActivity, "提交成功")
                    }
                } else if (upLoadType == CLICK_BTN) {
                    startActivity(Intent(this, WorkSubmitListActivity::class.java))
                }
                finish()
            }
        }
        submitDialog.show()
    }

    /**
     * System back is ignored; only the header back icon leaves, and it uploads first while
     * marking.
     */
    override fun onBackPressed() {
    }

    /**
     * Marks the pen as disconnected; the dialog button starts a scan that handlerScan ends after
     * ten seconds.
     */
    private fun showErrorPenDialog() {
        runOnUiThread {
            bind.text.text = "智慧笔已断开"
            bind.text.setTextColor(Color.RED)
            bind.bIcon.visibility = View.GONE
            bind.number.visibility = View.GONE
            penErrorDialog.apply {
                setTitle(true)
                onClickListener = {
                    connectingDialog.show()
                    BbbPenManager.scan()
                    handlerScan()
                }
            }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BbbPenManager.unregisterPenListener(penListener)
    }

    /**
     * Levels map to icons and colours: 100 is full, 50 to 99 high, 20 to 49 ordinary, below 20
     * low. For example, 49 shows the ordinary icon.
     */
    private fun setBattery(battery: Int, image: ImageView, text: TextView) {
        runOnUiThread {
            text.text = "$battery%"
            when {
                battery == 100 -> {
                    image.setImageResource(R.drawable.icon_battery_full)
                    text.setTextColor(Color.parseColor("#4CCD68"))
                }
                battery >= 50 -> {
                    image.setImageResource(R.drawable.icon_battery_hight)
                    text.setTextColor(Color.parseColor("#2F80ED"))
                }
                battery >= 20 -> {
                    image.setImageResource(R.drawable.icon_battery_ordinary)
                    text.setTextColor(Color.parseColor("#F2994A"))
                }
                else -> {
                    image.setImageResource(R.drawable.icon_battery_low)
                    text.setTextColor(Color.parseColor("#EB5757"))
                }
            }
        }
    }

    /**
     * After ten seconds the scan stops, and if no pen is connected the dialog returns with the
     * same retry action, so retries repeat until a pen connects.
     */
    fun handlerScan() {
        thread {
            SystemClock.sleep(10 * 1000)
            runOnUiThread {
                BbbPenManager.stopScan()
                connectingDialog.dismiss()
                if (BbbPenManager.getConnectedPen() == "") {
                    penErrorDialog.apply {
                        setTitle(false)
                        onClickListener = {
                            connectingDialog.show()
                            BbbPenManager.scan()
                            handlerScan()
                        }
                    }.show()
                }
            }

        }
    }

    /**
     * Appends the dot to its page's list, creating the list for a new page.
     */
    private fun addToCache(penDotData: PenDotData) {
        if (cache.keys.contains(penDotData.pageAddress)) {
            cache[penDotData.pageAddress]?.add(penDotData)
        } else {
            cache[penDotData.pageAddress] = mutableListOf(penDotData)
        }
    }

    /**
     * Dots with x or y of zero or less are not drawn, but they are still cached and written when
     * isCache is true. list is emptied on every such call that gets past the empty check, so a
     * cached page redrawn first leaves the pending list to be drawn after it.
     */
    private fun drawLine(
        penDotDataList: List<PenDotData>,
        isCache: Boolean,
        isClear: Boolean = false
    ) {
        if (penDotDataList.isEmpty()) {
            LogUtil.i("draw error penList is null")
            return
        }
        try {
            penDotDataList.forEach { point ->
                if (point.x > 0.0f && point.y > 0.0f) {
                    val locationPF =
                        convertA4CoordinateToPointF(point.x, point.y, bind.markView)
                    runOnUiThread {
                        bind.pmvMark.drawMark(locationPF.x, locationPF.y, point.status)
                    }
                }
            }
            // Only caching draws convert the dots, append them to the file and the cache; saveList
            // then holds just this batch.
            if (isCache) {
                saveList.clear()
                penDotDataList.forEach {
                    saveList.add(getRealData(it))
                    addToCache(it)
                }
                if (saveList.size > 0)
                    writeToFile(saveList)
            }
            if (isClear) {
                closeData.clear()
            }
            // Removes the dots just drawn from closeData, so only dots gathered during requests
            // and not yet drawn stay.
            closeData.removeAll(penDotDataList.toSet())
            if (closeData.size > 0) {
                // Collected dots not drawn above are drawn and written once. The nested call
                // clears closeData, which ends the recursion after one level.
                drawLine(closeData, true, true)
            }
            if (isCache) list.clear()

        } catch (e: Exception) {
            LogUtil.i("draw line error: ${JsonUtil.toJson(e)}")
        }

    }

    /**
     * Scales millimetres on a 210 × 297 page to the view size; for example, x = 105 in a
     * 1050-pixel-wide view gives 525.
     */
    private fun convertA4CoordinateToPointF(x: Float, y: Float, view: View): PointF {
        val result = PointF()
        val realWidth = view.width.toFloat()
        val realHeight = view.height.toFloat()
        result.x = x * (realWidth / 210.0f)
        result.y = y * (realHeight / 297.0f)
        return result
    }

    /**
     * A serial that already contains colons is returned as it is; otherwise colons go between each
     * pair of characters.
     */
    fun getRealMac(sn: String): String {
        return if (sn.contains(":")) {
            sn
        } else {
            sn.chunked(2).joinToString(":")
        }
    }

    /**
     * Converts a dot for the file; status 1 becomes -26, 3 becomes -25, and any other becomes
     * -114. The timestamp is taken at conversion time.
     */
    private fun getRealData(penDotData: PenDotData): NewPenData {
        return NewPenData().apply {
            bP = penDotData.pageAddress
            nX = penDotData.x
            nY = penDotData.y
            fc = penDotData.coordForce
            st = when (penDotData.status) {
                1 -> -26
                3 -> -25
                else -> -114
            }
            tm = System.currentTimeMillis()
        }
    }

    /**
     * Writes only when both FileUtil create calls succeed. A stream is opened when none is open or
     * the file is empty, and "Bbb_" is written first. Each dot is then written as one JSON line,
     * and IO errors are logged for each dot.
     */
    private fun writeToFile(info: List<NewPenData>) {
        if (FileUtil.createFile()) {
            if (!FileUtil.create(workId)) return
            if (outputStream == null || FileUtil.fileSize(workId) == 0) {
                try {
                    outputStream = FileOutputStream(FileUtil.file(workId), true)
                    outputStream!!.write("Bbb_".toByteArray())  //写入类型
                } catch (e: IOException) {
                    LogUtil.i("outputStream error: ${JsonUtil.toJson(e)}")
                }
            }

            info.forEach { penDot ->
                try {
                    val penDotString = JsonUtil.toJson(penDot)
                    outputStream!!.write(penDotString.toByteArray())
                    outputStream!!.write("\n".toByteArray())
                } catch (e: IOException) {
                    LogUtil.i("write list size: ${info.size}, error info: ${e.message}, e: ${e.localizedMessage}")
                }
            }
        }
    }

    /**
     * Type 1 gives the network error content, type 2 the page-without-questions content, and any
     * other value the wrong-work content.
     */
    private fun setDialogInfo(type: Int): AnswerData {
        val icon: Int
        val title: String
        val subTitle: String
        when (type) {
            1 -> {
                icon = R.drawable.net_error_icon
                title = "网络异常"
                subTitle = "请检查网络，并尝试重新提交，若仍无法提交，可先离开此页面，等网络正常后，系统自动提交"
            }
            2 -> {
                subTitle = "用智慧笔点击有题目的页面，弹窗自动关闭"
                icon = R.drawable.no_timu
                title = "当前页没有题目，书写笔迹无法提交！"
            }
            else -> {
                icon = R.drawable.no_work
                title = "这不是你的作业哦～"
                subTitle = "用智慧笔点击正确的作业，弹窗自动关闭"
            }
        }
        return AnswerData().apply {
            this.icon = icon
            this.title = title
            this.subTitle = subTitle
        }
    }
}
