/*
 * Shows a paper page for a smart-pen answer sheet, draws the pen strokes on it, logs them to a
 * per-work file and submits that file for marking. Points come either from the JSON in the
 * launching intent or live from the pen listener. A finished batch's page address and scaled
 * position go to getPaveMain, whose answer fills paperMark, workInfo and workType and decides
 * workId. toSaveDraw then draws the points, caches them per page and appends NewPenData records
 * through writeToFile. upload sends the file through UploadManager, and realUpload reports its
 * path with submitMarkMessage, after which cache, file and currentWorkId are reset; isRequest and
 * isUpload keep one page request and one upload in flight.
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
import com.syvovik.parent.net.Mark
import com.syvovik.parent.net.MarkData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.PaperMarkInfo
import com.syvovik.parent.net.WorkInfo
import com.syvovik.parent.net.toParams
import com.syvovik.parent.pen.t.OnTsdInputStreamListener
import com.syvovik.parent.pen.t.TsdPenManager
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
import com.tstudy.blepenlib.BlePenStreamManager
import com.tstudy.blepenlib.callback.BleScanCallback
import com.tstudy.blepenlib.data.BleDevice
import com.tstudy.blepenlib.data.CoordinateInfo
import com.tstudy.blepenlib.exception.BleException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

class AnswerTDetailActivity :BaseActivity() {
    /**
     * Work whose strokes are being written and uploaded; set by checkWorkId from the area of
     * paperMark that matches the page, and also used to name the local file in writeToFile and
     * upload.
     */
    internal var workId = 0
    /**
     * First work resolved since the last successful submit; zero means none yet, and checkWorkId
     * compares against it to notice a stroke on another work.
     */
    private var currentWorkId = 0
    /**
     * True while getPaveMain is pending; a second request meanwhile only queues its points in
     * closeData.
     */
    private var isRequest = false
    internal var workType = 0
    /**
     * Makes upload return early while one is running; cleared by realUpload on every outcome and
     * by the upload error callback.
     */
    internal var isUpload = false
    /**
     * Keeps its last value; uploads started by strokes do not change it.
     */
    private var upLoadType = 0;     // 1 点击了返回按钮，2 点击了提交按钮
    lateinit var bind: ActivityAnswerDetailBinding
    /**
     * Set true once changeIcon finds a mark entry for the page and false after any submit reply;
     * while true the header back button uploads instead of closing.
     */
    internal var isMarking = false  // 是否正在批阅
    /**
     * Position of the current batch in the page units sent to getPaveMain, computed by integer
     * scaling in handlerList and onCoordDraw.
     */
    private var x = 0
    private var y = 0
    /**
     * Every drawn point grouped by page address; setImg replays a page from it and realUpload
     * empties it after a successful submit. Entries are the same objects that draw may change from
     * state 1 to 2.
     */
    val cache = mutableMapOf<String, MutableList<CoordinateInfo>>()     // 点阵数据列表
    /**
     * Records of the most recent batch written by toSaveDraw; upload takes its last element, so it
     * must hold at least one record once upload gets past the file check.
     */
    private val saveList = mutableListOf<NewPenData>()                  // 笔迹存储列表
    private var mark = mutableListOf<Mark>()                        // 已批阅列表
    private var workInfo = mutableListOf<WorkInfo>()                // 作业列表
    /**
     * Replaced wholesale by each getPaveMain answer; checkWorkId and the submit-box test in
     * onCoordDraw search it by pageNum.
     */
    private var paperMark = mutableListOf<PaperMarkInfo>()          // 当前可以批阅的列表
    /**
     * Batch being resolved against the server: the intent points at start, later the live stroke
     * buffer itself.
     */
    private var list = mutableListOf<CoordinateInfo>()
    private val penErrorDialog by lazy { PenErrorDialog(this) }
    private val connectingDialog by lazy { ConnectingDialog(this) }
    internal val dialog by lazy { SubmitDialog(this) }
    /**
     * True between a connect success and the next disconnect or failed connect; scan reads it when
     * scanning ends.
     */
    private var penStatus = false                                   // 连接状态
    /**
     * Append stream shared by writeToFile and upload; opened lazily and not reset when realUpload
     * deletes the file, so writeToFile reopens it when the file size reads zero.
     */
    private var outputStream: FileOutputStream? = null              // 用来写数据到文件的对象
    private val errDialog by lazy { AnswerErrorDialog(this) }               // 作业错误提醒弹窗
    override fun getViewBinding(): ViewBinding {
        // bind is lateinit, so this must run before any method that touches the views.
        bind = ActivityAnswerDetailBinding.inflate(layoutInflater)
        return bind
    }

    /**
     * Sets the header and back handler, keeps the screen on, then asks for storage access;
     * everything pen-related starts only once that is granted.
     */
    override fun initData() {
        bind.head.tvTitle.text = "作答原卷"
        bind.head.ivBack.setOnClickListener {
            // While marking, back becomes a submit so written strokes are uploaded before leaving;
            // otherwise the screen just closes.
            if (isMarking) {
                upLoadType = CLICK_BACK
                upload(true)
            } else {
                finish()
            }
        }
        // 设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        checkWrite()
    }

    /**
     * On Android 11 and later the all-files permission is requested too. On grant the pen listener
     * is registered, the intent's JSON points are resolved and drawn and the intent's battery
     * number is shown; on refusal the screen closes.
     */
    private fun checkWrite() {
        val permissions = mutableListOf<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        IsPermission().isHasPermission(this, permissions, "访问文件才能收集批阅笔迹", object :
            OnPermissionCallback {
                override fun permissionSuccess() {
                    TsdPenManager.registerPenListener(tsdListener)
                    // Both extras are required: a null parse result fails at the !!, and toInt
                    // throws on a missing number, since toString turns a missing extra into the
                    // text null.
                    val stringExtra = intent.getStringExtra("data").toString()
                    list = JsonUtil.fromJsonToList<CoordinateInfo>(stringExtra)!!.toMutableList()
                    handlerList(list)
                    val number = intent.getStringExtra("number").toString().toInt()
                    setBattery(number, bind.bIcon, bind.number)
                }
                override fun error() {
                    showToast(this@AnswerTDetailActivity, "批阅失败，无法收集笔迹权限")
                    finish()
                }
            })
    }

    // 获取最后一个坐标用来请求作业主信息
    private fun handlerList(list: List<CoordinateInfo>) {
        // The last point decides the page. Scaling is integer, so coordX 7930 gives 842, and
        // coordY 5550 gives 5550 * 1190 / 11100 = 595, with any fraction dropped.
        if (list.isEmpty()) return
        address = list[list.size - 1].pageAddress
        x = list[list.size - 1].coordX * 842 / 7930
        y = list[list.size - 1].coordY * 1190 / 11100
        toRequestPaveMain()
    }

    // 发起请求
    private fun toRequestPaveMain() {
        // While a request is in flight, the current list is queued in closeData instead of sending
        // a second request, and the queued points leave coordinateInf. toSaveDraw replays the
        // queue after the answer arrives.
        if (isRequest) {
            for (datum in list) {
                closeData.add(datum)
            }
            coordinateInf.clear()
            return
        } else {
            isRequest = true
        }
        // The loading view appears only if the request is still pending after 700 ms, so quick
        // answers never flash it.
        thread {
            SystemClock.sleep(700)
            if (isRequest) runOnUiThread { showLoading(true) }
        }
        launch {
            try {
                // 获取作业main信息
                val paveMain = NetManager.api.getPaveMain(
                    toParams(
                    "bookPage" to address,
                    "penSource" to "2",
                    "sn" to App.instance.penSn,
                    "markType" to "1",
                    "isImgUrl" to "1",
                    "studentId" to App.instance.childId,
                    "x" to x.toString(),
                    "y" to y.toString()
                ))
                showLoading(false)
                isRequest = false
                if (paveMain.code != 0 || paveMain.data == null) {
                    // list may be the same object as coordinateInf (see onCoordDraw), so it is
                    // emptied only here; toSaveDraw clears it once drawn.
                    coordinateInf.clear()
                    showToast(this@AnswerTDetailActivity, paveMain.message)
                    return@launch
                }
                setAnswerInfo(paveMain.data!!)
            } catch (e: Exception) {
                LogUtil.i("getPaveMain error: ${e.message}")
                isRequest = false
                showLoading(false)
            }
        }
    }

    // 检查workId
    private fun checkWorkId(): Boolean {
        // With one area the page holds one work; with two, y scaled by the constant is compared
        // with the first area's end_h to pick area 0 or 1. If no pageNum matches, workId keeps its
        // old value. Exceptions are logged and count as no switch.
        try {
            for (info in paperMark) {
                if (info.pageNum == address) {
                    if (info.info.area.size == 1) {
                        workId = info.info.area[0].workId
                    } else {
                        // For example y 595 scales to about 63.3, so area 0 is chosen when its
                        // end_h is above that.
                        workId =
                            info.info.area[if(y * 0.10631313f < info.info.area[0].end_h) 0 else 1].workId
                    }
                    break
                }
            }
            // The first workId resolved becomes currentWorkId. A later stroke on a different work
            // starts an upload of the current work without the loading dialog and returns true,
            // so the caller drops that stroke.
            if (currentWorkId == 0) {
                currentWorkId = workId
            }

            if (currentWorkId != workId) {
                workId = currentWorkId
                upload(false)
                return true
            }
            return false
        } catch (e: Exception) {
            LogUtil.i("checkWorkId error: ${JsonUtil.toJson(e)}")
        }
        return false
    }

    // 上传完成的笔迹内容
    internal var address = ""
    /**
     * With no work file the screen closes, opening the submit list first when the submit button
     * started it; stroke-started calls close it too. Otherwise a closing record with st 25 is
     * appended, the file goes to UploadManager and realUpload finishes on success. Needs
     * outputStream open and saveList non-empty.
     */
    private fun upload(showLoading: Boolean) {
        if (isUpload) return
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/bszhParentData/$workId.txt")
        if (!file.exists()) {
            if (upLoadType==CLICK_BTN) {
                startActivity(Intent(this, WorkSubmitListActivity::class.java))
            }
            finish()
            return
        }
        // Set before the asynchronous upload so taps and strokes during it return early.
        isUpload = true
        lastData = saveList[saveList.size - 1]                  // 获取保存列表最后一个数据
        lastData.st = 25                                        // 换笔迹状态
        outputStream!!.write(JsonUtil.toJson(lastData).toByteArray())        // 写入保存文件
        outputStream!!.write("\n".toByteArray())
        // showLoading decides whether SubmitDialog tracks the result; stroke-started uploads run
        // without it and report by toast in realUpload.
        if (showLoading) showSubmitDialog()
        UploadManager.upload(true, context, file, object : UploadListener {
            override fun onProgress(progress: Long?, currentProgress: Int) {}

            override fun onSucceed(data: UploadResult.Data) {
                realUpload(data, file, showLoading)
            }

            override fun onError(error: String) {
                // Status 2 is what the dialog receives on every failure path in this class.
                if (dialog.isShowing) dialog.setSubmitStatus(2)
                isUpload = false
            }
        })
    }

    // 获取到上传成功的链接后，提交作业笔迹
    private fun realUpload(data: UploadResult.Data, file: File, showLoading: Boolean) {
        launch {
            try {
                // 作业笔迹提交
                val userSubmitInfo = NetManager.api.submitMarkMessage(
                     toParams("trailAddress" to data.fullPath,
                    "studentId" to App.instance.childId,
                    "classId" to App.instance.childClassId,
                    "bookPage" to address,
                    "userType" to "1",
                    "penSource" to "2",
                    "platform" to "app",
                    "workId" to workId.toString(),
                    "workType" to workType.toString()
                ))

                // These flags reset before the code is checked, so after a failed submit the back
                // button closes the screen without uploading.
                isMarking = false
                isUpload = false
                showLoading(false)
                if (userSubmitInfo.code != 0) {
                    showToast(this@AnswerTDetailActivity, "上传作业失败")
                    if (dialog.isShowing) {
                        dialog.setSubmitStatus(2)
                    }
                    return@launch
                }
                // On success the cache and local file are dropped, so the next work starts empty
                // and the next stroke's work becomes the current one.
                cache.clear()
                file.delete()
                currentWorkId = 0
                if (dialog.isShowing) {
                    dialog.setSubmitStatus(1)
                }
                // Silent uploads come from strokes, so the drawing and paper image are wiped here
                // to show that the next work starts blank.
                if (!showLoading) {
                    runOnUiThread {
                        bind.pmvMark.clear()
                        bind.ivPaper.setImageResource(R.color.white)
                        showToast(this@AnswerTDetailActivity, "提交成功")
                    }
                }
            } catch (e: Exception) {
                isUpload = false
                if (dialog.isShowing) {
                    dialog.setSubmitStatus(2)
                }
                isUpload = false
            }
        }
    }

    /**
     * workId is resolved first because the mark lookup below matches workInfo by that id. The
     * result of checkWorkId is ignored here, so the batch is drawn even when that call started an
     * upload of the previous work.
     */
    private fun setAnswerInfo(data: MarkData) {
        paperMark = data.paperMark!!.toMutableList()
        workInfo = data.workInfo!!.toMutableList()
        workType = data.workType!!
        checkWorkId()
        for (info in workInfo) {
            // workId is compared as text; only an entry with marks replaces mark, otherwise the
            // previous list stays.
            if (info.workId == workId.toString() && info.mark.isNotEmpty()) {
                mark.clear()
                mark = info.mark.toMutableList()
                break
            }
        }
        changeIcon()
        toSaveDraw(list, false)
    }

    private var currentPage = ""
    // 获取页码
    private fun changeIcon() {
        mark.forEach { item ->
            if (item.pageNum == address) {
                currentPage = item.pageNum
                runOnUiThread {
                    bind.pmvMark.clear()
                    isMarking = true

                    setImg(item.imgUrl.toString())
                }
            }
        }
    }

    // 将点阵数据转成新数据画出来，并写到本地储存起来
    private val closeData = CopyOnWriteArrayList<CoordinateInfo>()
    /**
     * Buffer of the live stroke being received; onCoordDraw fills it and toSaveDraw empties it.
     */
    private val coordinateInf = mutableListOf<CoordinateInfo>() // 作业批阅笔迹

    /**
     * A point is kept for the file if both coordinates are non-zero or its state is 0. Because
     * draw runs first and raises later state-1 points to 2, those records get st 114 rather than
     * 25.
     */
    private fun toSaveDraw(list: List<CoordinateInfo>, isClear: Boolean) {
        try {
            draw(list)
            saveList.clear()
            for (i in list.indices) {
                if ((list[i].coordX != 0 && list[i].coordY != 0) || list[i].state == 0) saveList.add(getRealData(list[i]))
            }
            writeToFile(saveList)
            coordinateInf.clear()
            if (saveList.size>1) {
                lastData = saveList[saveList.size - 1]
                lastData.st = 25
            }
            // A true call empties the queue here, so the replay below runs only after a false
            // call, and the replay, passing true, stops after one pass. A true call from a live
            // stroke empties the queue as well.
            if (isClear) closeData.clear()
            if (closeData.size > 0) {
                toSaveDraw(closeData, true)
            }
        } catch (e: Exception) {
            LogUtil.i("error: ${e.message}")
        }
    }

    /**
     * Most recent record, used by upload as the closing line; its st is overwritten to 25, and it
     * is the same object held in saveList.
     */
    private var lastData = NewPenData()

    // 缓存点阵数据
    private fun draw(coordinateInfo: List<CoordinateInfo>) {
        try {
            var isWrite = false
            for (point in coordinateInfo) {
                addToCache(point)
                if (point.coordX < 0 || point.coordY < 0 || point.state == 0) {
                    isWrite = false
                    continue
                }
                // Example: coordX 2670 gives 100, which on a 1050 pixel wide view maps to 100 *
                // 1050 / 210 = 500.
                val x = point.coordX / 26.7f
                val y = point.coordY / 26.7f
                // 将A4纸的坐标转化坐标
                val position = convertA4CoordinateToPointF(x, y, bind.pmvMark)
                if (point.state == 1) {
                    if (isWrite) {
                        point.state += 1
                    }
                    bind.pmvMark.drawMark(position.x, position.y, point.state)
                    isWrite = true
                }
            }
        } catch (e: Exception) {
            LogUtil.i("异常了，无法显示笔迹，${e.message}")
        }
    }

    // 设置图片, 并根据点阵数据绘制
    private fun setImg(imgUrl: String) {
        GlideUtil.loadImage(this, imgUrl, bind.ivPaper)
        // 根据页码获取笔迹
        if (cache.keys.contains(currentPage)) {
            val dots = cache[currentPage]
            if (dots != null) {
                // 已提交是否是该笔迹
                val isSubmitted = dots.size > 3 && dots[2].state == 2
                // 已提交需要给出要连接的笔迹标志
                var submitFlag = false
                for (point in dots) {
                    // Unlike draw, zero coordinates are skipped here as well.
                    if (point.coordX <= 0 || point.coordY <= 0) continue
                    val x = point.coordX / 26.7f
                    val y = point.coordY / 26.7f
                    val position = convertA4CoordinateToPointF(x, y, bind.markView)
                    if (isSubmitted) {
                        bind.pmvMark.drawMark(position.x, position.y, point.state)
                        continue
                    }
                    if (point.state == 0) {
                        submitFlag = false
                    }
                    if (point.state == 1) {
                        if (submitFlag) {
                            point.state += 1
                        }
                        bind.pmvMark.drawMark(position.x, position.y, point.state)
                        submitFlag = true
                    }
                }
            }
        }
    }

    /**
     * The submit button always uploads with the dialog and sets the type so that success opens the
     * submit list.
     */
    override fun initListener() {
        // 提交按钮
        bind.submit.setOnClickListener {
            upLoadType = CLICK_BTN
            upload(true)
        }
    }

    /**
     * Values for upLoadType; on success CLICK_BACK shows a toast and CLICK_BTN opens
     * WorkSubmitListActivity.
     */
    private val CLICK_BACK = 1      // 批阅 返回
    private val CLICK_BTN = 2       // 批阅 提交

    // 作业错误提示弹窗
    private fun showErrorDialog(type: Int) {
        val result = setDialogInfo(type)
        errDialog.icon = result.icon
        errDialog.title = result.title
        errDialog.subTitle = result.subTitle
        // 设置弹窗的标志
        errDialog.type = type
        errDialog.onClickListener = object : (Boolean) -> Unit {
            override fun invoke(left: Boolean) {
                if (left) {
                    if (FileUtil.file(currentWorkId).exists()) {
                        val data = SubmitErrorData(currentWorkId, address, workType)
                        MMKVUtil.saveString("errorData", JsonUtil.toJson(data))
                        // 关闭弹窗后，关闭页面
                        finish()
                    }
                } else {
                    showSubmitDialog()
                }
            }
        }
        errDialog.show()
    }



    // 展示提交笔迹弹窗
    private fun showSubmitDialog() {
        dialog.setSubmitStatus(0).apply {
            submitStatus = {
                if (it) {
                    if (upLoadType == CLICK_BACK || upLoadType == CLICK_BTN) {
                        showErrorDialog(1)
                    }
                } else {
                    if (upLoadType == CLICK_BACK) {
                        runOnUiThread { showToast(this@AnswerTDetailActivity, "提交成功") }
                    } else if (upLoadType == CLICK_BTN) {
                        startActivity(Intent(this@AnswerTDetailActivity, WorkSubmitListActivity::class.java))
                    }
                    finish()
                }
            }
            show()
        }
    }

    // 展示智慧笔断开连接弹窗
    private fun showErrorPenDialog() {
        penStatus = false
        runOnUiThread {
            bind.text.text = "智慧笔已断开"
            bind.text.setTextColor(Color.RED)
            bind.bIcon.visibility = View.GONE
            bind.number.visibility = View.GONE
            penErrorDialog.setTitle(true)
            penErrorDialog.onClickListener = {
                connectingDialog.show()
                scan()
            }
            penErrorDialog.show()
        }
    }
    /**
     * 扫描设备
     */
    internal fun scan() {
        BlePenStreamManager.getInstance()
            .scan(object : BleScanCallback() {
                override fun onScanning(bleDevice: BleDevice) {
                    if (bleDevice.name == App.instance.penMac) {
                        runOnUiThread {
                            TsdPenManager.connectAndStream(bleDevice)
                        }
                    }
                }

                override fun onLeScan(bleDevice: BleDevice) {
                    super.onLeScan(bleDevice)
                }

                override fun onScanStarted(success: Boolean) {

                }

                override fun onScanFinished(list: List<BleDevice>) {
                    runOnUiThread {
                        if (connectingDialog.isShowing) connectingDialog.dismiss()
                        if (!penStatus) {
                            penErrorDialog.setTitle(false)
                            penErrorDialog.onClickListener = {
                                connectingDialog.show()
                                scan()
                            }
                            penErrorDialog.show()
                        }
                    }
                }
            })
    }
    /**
     * Pen events for this screen; registered after permission is granted and unregistered in
     * onDestroy.
     */
    private val tsdListener = object : OnTsdInputStreamListener() {

        override fun onConnectSuccess(bleDevice: BleDevice?) {
            runOnUiThread {
                // Stroke reception is started again each time a connect succeeds.
                BlePenStreamManager.getInstance().startReceiveStroke()
                penStatus = true
                bind.text.text = "智慧笔已连接："
                bind.text.setTextColor(getColor(R.color.color_27AE60))
                bind.bIcon.visibility = View.VISIBLE
                bind.number.visibility = View.VISIBLE
                if (penErrorDialog.isShowing) penErrorDialog.dismiss()
                if (connectingDialog.isShowing) connectingDialog.dismiss()
                TipDialog(this@AnswerTDetailActivity, true, "连接成功").show()
                showToast(this@AnswerTDetailActivity, "可以继续做作业啦~")
            }
        }

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            showErrorPenDialog()
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?) {
            showErrorPenDialog()
        }

        override fun onRemainBatteryAndMemory(batteryPercent: Int, memoryPercent: Int, byteNum: Int) {
            setBattery(batteryPercent, bind.bIcon, bind.number)
        }

        // Points collect until one arrives with state 2; strokes of two points or fewer are
        // dropped. The page and position come from the second point. Without page data the stroke
        // goes to the server first; a stroke inside the page's first cmt_area box submits the
        // work; a stroke on another work starts an upload and is skipped.
        override fun onCoordDraw(coordinateInfo: CoordinateInfo) {
            coordinateInf.add(coordinateInfo)
            if (coordinateInfo.state==2) {
                if (coordinateInf.size <= 2) {
                    coordinateInf.clear()
                    return
                }
                // This makes list the same object as coordinateInf, not a copy, so clearing
                // coordinateInf once the stroke is queued or drawn also empties list.
                list = coordinateInf
                address = coordinateInf[1].pageAddress
                x = coordinateInf[1].coordX * 842 / 7930
                y = coordinateInf[1].coordY * 1190 / 11100
                // 先判断当前页是否有可以批阅的作业，
                if (paperMark.size == 0 || workInfo.size == 0) {
                    toRequestPaveMain()
                    return
                }
                // 判断是否在提交笔迹范围内，
                paperMark.forEach {
                    if (address == it.pageNum) {
                        val info = it.info
                        val coordinate = info.cmt_area
                        if (coordinate.isNullOrEmpty()) return@forEach
                        val endX = coordinate[0].correct_x + coordinate[0].correct_w
                        val endY = coordinate[0].correct_y + coordinate[0].correct_h
                        // Bounds are strict, so points on the box edge do not count: with
                        // correct_x 600 and correct_w 100, x must be 601 to 699. coordinateInf is
                        // not cleared on this path.
                        if (x > coordinate[0].correct_x && x < endX && y > coordinate[0].correct_y && y < endY) {
                            // 存在提交框功能
                            LogUtil.i("存在提交框功能， 发起作业提交")
                            upload(false)
                            return
                        }
                    }
                }
                // coordinateInf is not cleared on this return either, so the skipped points are
                // handled with the next stroke.
                if (checkWorkId()) return
                // 判断页码与当前页码是否一致
                if (address != currentPage) changeIcon()
                toSaveDraw(coordinateInf, true)
            }
        }

        override fun onStartConnect() {}
    }

    /**
     * System back is ignored; leaving goes through the header button so marking uploads first.
     */
    override fun onBackPressed() {
        return
    }
    /**
     * Pairs with the registerPenListener call made in checkWrite.
     */
    override fun onDestroy() {
        super.onDestroy()
        TsdPenManager.unregisterPenListener(tsdListener)
    }
    /**
     * 根据电量赋值
     *
     * @param battery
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
     * 将点阵信息保存到缓存中
     *
     * @param penDotData
     */
    private fun addToCache(penDotData: CoordinateInfo) {
        if (cache.keys.contains(penDotData.pageAddress)) {
            cache[penDotData.pageAddress]?.add(penDotData)
        } else {
            cache[penDotData.pageAddress] = mutableListOf(penDotData)
        }
    }
    /**
     * A4纸对应的坐标 转化 PointF
     */
    private fun convertA4CoordinateToPointF(x: Float, y: Float, view: View): PointF {
        val viewWidth = view.width.toFloat()
        val viewHeight = view.height.toFloat()
        return PointF(
            x * (viewWidth / 210f),
            y * (viewHeight / 297f)
        )
    }

    /**
     * State 0 becomes st 26, state 1 becomes 25, and 2 or any other value becomes 114; tm is the
     * time of conversion.
     */
    private fun getRealData(penDotData: CoordinateInfo):NewPenData {
        val data = NewPenData()
        data.bP = penDotData.pageAddress
        data.nX = penDotData.coordX.toFloat()
        data.nY = penDotData.coordY.toFloat()
        data.fc = penDotData.coordForce
        data.st = when (penDotData.state) {
            0 -> { 26 }
            1 -> 25
            2 -> 114
            else -> 114
        }
        data.tm = System.currentTimeMillis()
        return data
    }

    // 写数据到文件（追加模式）
    private fun writeToFile(info: List<NewPenData>) {
        if (FileUtil.createFile()) {
            if (!FileUtil.create(workId)) {
                return
            }
            // outputStream对象为null，或者文件大小为0时，创建一个文件输出流
            if (outputStream == null || FileUtil.fileSize(workId) == 0) {
                try {
                    outputStream = FileOutputStream(FileUtil.file(workId), true)
                    outputStream?.write("Tsd_".toByteArray())
                } catch (e: IOException) {
                    LogUtil.i("outputStream error: ${JsonUtil.toJson(e)}")
                }
            }
            // 写入笔迹到文件
            for (data in info) {
                try {
                    outputStream!!.write(JsonUtil.toJson(data).toByteArray())
                    outputStream!!.write("\n".toByteArray())
                } catch (e: IOException) {
                    LogUtil.i("write list size: ${info.size}, error info: ${e.message}, e: ${e.localizedMessage}")
                }
            }
        }
    }

    // 作业提交失败后，弹窗出现类型
    private fun setDialogInfo(type: Int): AnswerData {
        val iconId: Int
        val title: String
        val subtitle: String
        when (type) {
            1 -> {
                iconId = R.drawable.net_error_icon
                title = "网络异常"
                subtitle = "请检查网络，并尝试重新提交，" +
                        "若仍无法提交，可先离开此页面，等网络正常后，系统自动提交"
            }

            2 -> {
                iconId = R.drawable.no_timu
                title = "当前页没有题目，书写笔迹无法提交！"
                subtitle = "用智慧笔点击有题目的页面，弹窗自动关闭"
            }
            else -> {
                iconId = R.drawable.no_work
                title = "这不是你的作业哦～"
                subtitle = "用智慧笔点击正确的作业，弹窗自动关闭"
            }
        }
        val data = AnswerData()
        data.icon = iconId
        data.title = title
        data.subTitle = subtitle
        return data
    }
}
