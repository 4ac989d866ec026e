/*
 * Shows the child's smart pen status screen and drives two pen families, picked by
 * App.instance.childPenSource: "4" uses BbbPenManager with penListener, and any other value uses
 * BlePenStreamManager and TsdPenManager with tsdListener. A connect runs checkPermissions, then
 * connectPen, then a scan callback, then onConnected, which updates the UI through setPenStatus.
 * Online strokes open an answer detail screen. Offline strokes are turned into NewPenData,
 * appended to a file by writeToFile, and on end of transfer or back press sent through
 * uploadOffLine and then toUpload. The flags isOnResume, handlerOffLine, penStatus, uploading and
 * lastState are shared by these callbacks and the dialogs.
 */
package com.syvovik.parent.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityMyPenBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.NewPenData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.PenDetail
import com.syvovik.parent.net.toParams
import com.syvovik.parent.pen.b.BbbPenManager
import com.syvovik.parent.pen.b.PenDotData
import com.syvovik.parent.pen.b.PenException
import com.syvovik.parent.pen.t.OnTsdInputStreamListener
import com.syvovik.parent.pen.t.TsdPenManager
import com.syvovik.parent.ui.dialog.OffLineDialog
import com.syvovik.parent.ui.dialog.OffLineErrorDialog
import com.syvovik.parent.ui.dialog.PenDisconnectionDialog
import com.syvovik.parent.ui.dialog.PenLoadingDialog
import com.syvovik.parent.ui.dialog.SubmitOffLineDialog
import com.syvovik.parent.utils.FileUtil
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.photoselector.UploadListener
import com.syvovik.parent.utils.photoselector.UploadManager
import com.syvovik.parent.utils.photoselector.UploadResult
import com.syvovik.parent.utils.showToast
import com.syvovik.pen.PenEventListener
import com.tstudy.blepenlib.BlePenStreamManager
import com.tstudy.blepenlib.callback.BleScanCallback
import com.tstudy.blepenlib.data.BleDevice
import com.tstudy.blepenlib.data.CoordinateInfo
import com.tstudy.blepenlib.exception.BleException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyPenActivity : BaseActivity() {
    private lateinit var bind: ActivityMyPenBinding
    /**
     * This is registered in a field initializer because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = createActivityResultLauncher()
    private var penConnecting = false
    /**
     * Set by setPenStatus and connectError. The scan timeout thread and onScanFinished read it to
     * decide whether to show penError.
     */
    private var penStatus = false

    private val loadingDialog by lazy { PenLoadingDialog(this) }
    private val disPenDialog by lazy { PenDisconnectionDialog(this) }
    /**
     * Collects the Tsd coordinates of the current batch until a state-2 coordinate arrives. It is
     * cleared after an offline flush, after a short batch is dropped, and in onResume.
     */
    private val coordinateInf = arrayListOf<CoordinateInfo>()

    private val offLineSuccessDialog by lazy { OffLineDialog(this) }
    private val offLineDisDialog by lazy { OffLineErrorDialog(this) }

    /**
     * Holds the battery percent as text for the "number" extra and the battery label. It shows
     * "~%" until a value arrives.
     */
    private var batteryNumber = "~"
    /**
     * Holds the st code of the last record written. It carries over between writeToFile calls and
     * is reset to 0 only after a successful offline submit.
     */
    private var lastState = 0

    private val tsdListener = object : OnTsdInputStreamListener() {
        // 书写坐标回调
        override fun onCoordDraw(coordinateInfo: CoordinateInfo) {
            super.onCoordDraw(coordinateInfo)
            // Coordinates are dropped while this screen is not resumed. isOnResume turns false
            // when a detail screen is launched and true again in onResume.
            if (!isOnResume) {
                return
            }
            if (TextUtils.isEmpty(coordinateInfo.pageAddress)) {
                return
            }
            coordinateInf.add(coordinateInfo)

            // A coordinate with state 2 flushes the batch collected so far. Offline it goes to the
            // file, and online it goes to the detail screen.
            if (coordinateInfo.state == 2) {
                // While an offline transfer is active, each coordinate is converted and appended
                // to saveList, then written under the "Tsd_" tag. writeToFile clears saveList
                // afterwards.
                if (handlerOffLine) {
                    coordinateInf.forEach { info ->
                        val data = getTsdData(info)
                        saveList.add(data)
                        LogUtil.i(JsonUtil.toJson(data))
                    }
                    coordinateInf.clear()
                    writeToFile(saveList, "Tsd_")
                } else {
                    // A batch of two or fewer coordinates, for example one state-0 and one
                    // state-2, is discarded. Three or more open the detail screen.
                    if (coordinateInf.size <= 2) {
                        coordinateInf.clear()
                        return
                    }
                    // Clearing isOnResume first stops further coordinates from being added before
                    // onResume runs. The list itself is sent as JSON and cleared on return.
                    isOnResume = false
                    val intent = Intent(this@MyPenActivity, AnswerTDetailActivity::class.java)
                    intent.putExtra("number", batteryNumber)
                    intent.putExtra("data", JsonUtil.toJson(coordinateInf))
                    startActivity(intent)
                }
            }
        }

        // 可以获取当前设备电池电量和内存剩余
        override fun onRemainBatteryAndMemory(
            batteryPercent: Int,
            memoryPercent: Int,
            byteNum: Int,
        ) {
            batteryNumber = batteryPercent.toString()
            runOnUiThread {
                bind.bValue.text = "$batteryPercent%"
            }
        }

        // 连接成功
        override fun onConnectSuccess(bleDevice: BleDevice?) {
            // Stroke streaming must be started after connecting. Type 2 makes onConnected cancel
            // the BlePenStreamManager scan instead of the Bbb scan.
            BlePenStreamManager.getInstance().startReceiveStroke()
            onConnected(2)
        }

        // 连接中状态
        override fun onStartConnect() {
            if (loadingDialog.isShowing) {
                loadingDialog.setText("连接中...")
            }
        }

        // 连接失败
        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            super.onConnectFail(bleDevice, exception)
            // Any type other than 1 keeps the generic retry message and cancels the
            // BlePenStreamManager scan.
            connectError(2)
        }

        // 断开连接
        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?) {
            // The string "2" is passed on as the pen source, so a retry from the error dialog
            // uploads with penSource "2".
            disConnect("2")
        }

        // 开始获取离线数据
        override fun onStartReceiveOfflineData() {
            // From here on, state-2 batches go to the file instead of the detail screen. bookPages
            // is emptied so the submitted page list covers only this transfer.
            handlerOffLine = true
            bookPages.clear()
            if (this@MyPenActivity.isDestroyed) {
                return
            }
            if (offLineDialog == null) {
                return
            }
            runOnUiThread {
                offLineDialog.show()
            }
        }

        // 结束接收离线数据
        override fun onEndReceiveOfflineData() {
            // Uploads the accumulated offline file and submits it with penSource "2".
            uploadOffLine("2")
        }
    }

    private var isOnResume = true
    private val saveList = arrayListOf<NewPenData>()

    // 笔的监听事件
    private val penListener: PenEventListener = object : PenEventListener() {
        // A scan result only triggers a connect when it equals the pen serial formatted as a
        // colon-separated MAC by getRealMac.
        override fun onScan(penMap: String) {
            if (this@MyPenActivity.isDestroyed) {
                return
            }
            val mac = getRealMac(App.instance.penSn)
            if (penMap == mac) {
                if (!penConnecting) {
                    runOnUiThread {
                        if (loadingDialog.isShowing) {
                            loadingDialog.setText("连接中...")
                        }
                    }
                    BbbPenManager.connect(mac)
                }
            }
        }

        override fun onConnected(penMap: String) {
            // Type 4 makes onConnected stop the Bbb scan.
            onConnected(4)
        }

        override fun onDisConnect() {
            disConnect("4")
        }

        override fun onBatteryUpdate(battery: Int) {
            batteryNumber = battery.toString()
            runOnUiThread {
                bind.bValue.text = "$battery%"
            }
        }

        override fun onError(penException: PenException, msg: String) {
            // Type 1 stops the Bbb scan and replaces penError with the Bbb-specific message before
            // the toast.
            connectError(1)
        }

        override fun onPenUp(penDotDataList: List<PenDotData>, isOnLine: Boolean) {
            super.onPenUp(penDotDataList, isOnLine)
            // Offline dots set handlerOffLine and show the submit dialog once. They are converted
            // by getRealData and appended to the file under the "Bbb_" tag.
            if (!isOnLine) {
                handlerOffLine = true
                runOnUiThread {
                    if (!offLineDialog.isShowing) {
                        offLineDialog.show()
                    }
                }
                penDotDataList.forEach { data ->
                    saveList.add(getRealData(data))
                }
                writeToFile(saveList, "Bbb_")
            } else {
                // Online, only the first pen-up while resumed opens the detail screen. Later ones
                // are ignored until onResume sets the flag again.
                if (isOnResume) {
                    isOnResume = false
                    val intent =
                        Intent(this@MyPenActivity, AnswerBDetailActivity::class.java)
                    intent.putExtra("number", batteryNumber)
                    intent.putExtra("data", JsonUtil.toJson(penDotDataList))
                    startActivity(intent)
                }
            }
        }

        override fun transEnd() {
            // The end of a Bbb offline transfer uploads the file and submits it with penSource
            // "4".
            uploadOffLine("4")
        }
    }

    /**
     * bind is assigned only here, and every other method reads it, so they depend on this running
     * before them.
     */
    override fun getViewBinding(): ViewBinding {
        bind = ActivityMyPenBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.ivBack.setOnClickListener {
            checkOffFile()
        }
        bind.head.tvTitle.text = "我的智慧笔"
        bind.mac.text = "编号：" + App.instance.penSn
        // getStringExtra returns null when the extra is missing, and toString turns that into
        // "null". A missing extra therefore counts as not connected, and the battery shows
        // "null%".
        val isConnect = intent.getStringExtra("isConnect").toString()
        batteryNumber = intent.getStringExtra("battery").toString()
        setPenStatus(isConnect == "yes")
        getData(isConnect == "yes")
    }

    /**
     * The student's pen detail is fetched only when the screen opens without a connected pen.
     */
    private fun getData(isConnect: Boolean) {
        if (isConnect) {
            return
        }
        launch {
            try {
                val response =
                    NetManager.api.getStudentPenDetail(
                        toParams(
                            "stuId" to App.instance.childId,
                            "penSource" to App.instance.childPenSource,
                            "disavow" to "1"
                        )
                    )
                // Either a code of 30001 or the message "success" is treated as success. Anything
                // else shows the server message as a toast.
                if (response.code == 30001 || response.message == "success") {
                    setInfo(response.data)
                } else {
                    showToast(this@MyPenActivity, response.message)
                }
            } catch (e: Exception) {
                LogUtil.i("getStudentPenDetail error: " + e.message)
            }
        }

    }

    private fun setInfo(data: PenDetail?) {
        if (data != null) {
            runOnUiThread {
                // The !! operators throw if days or workCnt is null, so both fields must be
                // present once data is non-null.
                bind.days.text = data.days!!
                bind.number.text = data.workCnt!!
            }
        }
    }

    override fun initListener() {
        bind.btnSure.setOnClickListener {
            checkPermissions()
        }
        bind.seeWork.setOnClickListener {
            // Request code 0x01 is matched in onActivityResult. A RESULT_OK from that list screen
            // also closes this one.
            startActivityForResult(Intent(this, WorkSubmitListActivity::class.java), 0x01)
        }
        bind.btnPass.setOnClickListener {
            startActivity(Intent(this, PenConnectActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x01 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Returns false both when the device has no adapter, which shows its own toast, and when
     * Bluetooth is off, where the caller shows the toast.
     */
    private fun bluetoothIsOpen(): Boolean {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            showToast(context, getString(R.string.common_devices_no_bluetooth))
            return false
        } else if (!bluetoothAdapter.isEnabled) {
            return false
        }
        return true
    }

    private fun openBluetooth() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        resultLauncher.launch(intent)
    }

    private fun createActivityResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Once the user enables Bluetooth, the flow resumes at checkPermissions, which now
                // passes the Bluetooth check and asks for permissions.
                checkPermissions()
            } else {
                showToast(context, getString(R.string.permission_to_open_then_user_pen))
            }
        }
    }

    /**
     * Runs the connect chain in order: make sure Bluetooth is on, then request permissions, then
     * connectPen. Skipping a step would let the scan start without the radio or the permissions it
     * needs.
     */
    private fun checkPermissions() {
        if (!bluetoothIsOpen()) {
            showToast(context, getString(R.string.common_please_open_bluetooth))
            openBluetooth()
            return
        }
        val permissionList = ArrayList<String>()
        // Fine location is requested on API 28 and above, and scan and connect on API 31 and
        // above. Below API 28 an empty list is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionList.add("android.permission.ACCESS_FINE_LOCATION")
        }
        // 申请 BLUETOOTH_SCAN、BLUETOOTH_CONNECT 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add("android.permission.BLUETOOTH_SCAN")
            permissionList.add("android.permission.BLUETOOTH_CONNECT")
        }
        IsPermission().isHasPermission(
            this,
            permissionList,
            "授权定位、蓝牙权限才能扫描使用智慧笔",
            object : OnPermissionCallback {
                override fun permissionSuccess() {
                    connectPen()
                }

                override fun error() {
                    showToast(context, getString(R.string.permission_need_user_pen))
                }
            }
        )
    }

    /**
     * The default text is the not-found message. connectError overwrites it, and nothing shown
     * here resets it, so later timeouts show the last error text.
     */
    private var penError = "未扫描到智慧笔"
    private fun connectPen() {
        // Source "4" takes the Bbb path and returns. Every other source falls through to the Tsd
        // scan.
        if (App.instance.childPenSource == "4") {
            BbbPenManager.registerPenListener(penListener)
            BbbPenManager.scan()
            runOnUiThread {
                loadingDialog.show()
                loadingDialog.setText("扫描中...")
                loadingDialog.animator?.start()
            }
            // A background thread waits 10 seconds. If the pen is still not connected and the
            // loading dialog is still up, it stops the Bbb scan and shows penError.
            thread {
                SystemClock.sleep(10000)
                if (!penStatus && loadingDialog.isShowing) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        BbbPenManager.stopScan()
                        showToast(this, penError)
                    }
                }
            }
            return
        }
        TsdPenManager.registerPenListener(tsdListener)

        // Tsd devices are matched by their advertised name against App.instance.penMac, not by the
        // serial.
        BlePenStreamManager.getInstance().scan(object :
            BleScanCallback() {
            override fun onScanning(bleDevice: BleDevice) {
                if (bleDevice.name == App.instance.penMac) {
                    runOnUiThread { TsdPenManager.connectAndStream(bleDevice) }
                }
            }

            override fun onScanStarted(success: Boolean) {
                if (success) {
                    runOnUiThread {
                        loadingDialog.show()
                        loadingDialog.setText("扫描中...")
                        loadingDialog.animator?.start()
                    }
                } else {
                    showToast(this@MyPenActivity, "请稍后重新连接~")
                }
            }

            // When the scan ends, an open loading dialog is closed and the scan cancelled. A toast
            // shows if no connection was made.
            override fun onScanFinished(list: List<BleDevice>) {
                if (loadingDialog.isShowing) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                    }
                    BlePenStreamManager.getInstance().cancelScan()
                }
                if (!penStatus) {
                    showToast(this@MyPenActivity, penError)
                }
            }

            override fun onLeScan(bleDevice: BleDevice) {
                super.onLeScan(bleDevice)
            }
        })
    }

    /**
     * Holds the distinct page addresses seen in the offline records written by writeToFile.
     * toUpload sends them.
     */
    private val bookPages = arrayListOf<String>()
    /**
     * True while an offline transfer is being received. It routes strokes to the file and makes
     * disConnect also show the reconnect-error dialog.
     */
    private var handlerOffLine = false
    /**
     * Kept open across writeToFile calls so records are appended to the same file. It is reopened
     * when null or when the file is empty.
     */
    private var outputStream: FileOutputStream? = null
    /**
     * Back goes through checkOffFile so pending offline data is uploaded before the screen closes.
     */
    override fun onBackPressed() {
        checkOffFile()
    }

    private fun checkOffFile() {
        // With pending data, isBac is true, so the screen closes only after a successful submit or
        // if the upload file turns out to be missing.
        if (FileUtil.hasFile("offLineData")) {
            uploadOffLine(App.instance.childPenSource, true)
        } else {
            finish()
        }
    }

    private val offLineDialog by lazy { SubmitOffLineDialog(this) }
    private var uploading = false
    /**
     * Uploads the offline file at a fixed external-storage path, then submits it through toUpload.
     * If the file does not exist, the dialog is dismissed and, on back press, the screen finishes.
     */
    private fun uploadOffLine(type: String, isBac: Boolean = false) {
        val rootPath = Environment.getExternalStorageDirectory().absolutePath
        val file = File("$rootPath/bszhParentData/offLineData.txt")
        if (!file.exists()) {
            runOnUiThread {
                offLineDialog.dismiss()
            }
            if (isBac) {
                finish()
            }
            return
        }

        // Prevents a second upload of the same file when back and end-of-transfer both trigger
        // one. The flag is cleared in onError and after the submit response or its failure.
        if (uploading) {
            return
        }
        uploading = true
        runOnUiThread {
            if (offLineDialog.isShowing) {
                offLineDialog.setTitle("离线数据上传中...")
            }
        }

        // The file is uploaded first. The fullPath returned by UploadManager becomes trailAddress
        // in the submit request.
        UploadManager.upload(true, context, file, object : UploadListener {
            override fun onError(errMsg: String) {
                // A failed upload keeps the file and opens the error dialog with status 1, whose
                // button calls uploadOffLine again with the same pen type.
                offLineDialog.dismiss()
                uploading = false
                showErrorDialog(1, type)
            }

            override fun onSucceed(data: UploadResult.Data) {
                toUpload(type, data.fullPath, file, isBac)
            }

            override fun onProgress(progress: Long?, currentProgress: Int) {

            }

        })
    }

    /**
     * Bind events sent after pairing elsewhere register the matching listener and switch the UI to
     * connected with the new serial.
     */
    override fun getEvent(event: EventBusMessage) {
        super.getEvent(event)
        if (event.type == EventType.sendBbbBind) {
            setPenStatus(true)
            BbbPenManager.registerPenListener(penListener)

            bind.mac.text = "编号：" + App.instance.penSn
        } else if (event.type == EventType.sendTsdBind) {
            TsdPenManager.registerPenListener(tsdListener)
            setPenStatus(true)
            bind.mac.text = "编号：" + App.instance.penSn
        }
    }

    /**
     * Builds the submit request from the serial, the pen source string, the collected bookPages
     * and the uploaded file path. type is the string passed in by the caller, such as "2" or "4".
     */
    private fun toUpload(type: String, trailAddress: String, file: File, isBac: Boolean = false) {
        val params = hashMapOf<String, Any>()
        params["sn"] = App.instance.penSn
        params["penSource"] = type
        params["bookPages"] = bookPages
        params["trailAddress"] = trailAddress
        launch {
            try {
                val response =
                    NetManager.api.submitStuPenTrailOffline(
                        params
                    )
                // handlerOffLine is reset only when the submit dialog was still showing. Otherwise
                // offline routing stays on.
                if (offLineDialog.isShowing) {
                    offLineDialog.dismiss()
                    handlerOffLine = false
                }
                uploading = false
                // Any non-zero code keeps the local file and offers a retry through the status-1
                // error dialog.
                if (response.code != 0) {
                    showErrorDialog(1, type)
                    return@launch
                }

                // 删除文件
                file.delete()
                if (isBac) {
                    finish()
                    return@launch
                }
                // Resetting lastState means the next offline session does not apply the page
                // rewrite based on a record from this one.
                lastState = 0
                runOnUiThread {
                    offLineSuccessDialog.clickListener = {
                        startActivity(
                            Intent(
                                this@MyPenActivity,
                                WorkSubmitListActivity::class.java
                            )
                        )
                    }
                    offLineSuccessDialog.show()
                }
            } catch (e: Exception) {
                LogUtil.i("submitStuPenTrailOffline error: " + e.message)
                offLineDialog.dismiss()
                uploading = false
                showErrorDialog(1, type)
            }
        }
    }

    /**
     * Status 1 makes the dialog button retry the upload, and status 2 makes it restart the
     * Bluetooth and permission chain. penType is kept for the retry.
     */
    private fun showErrorDialog(type: Int, penType: String) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            offLineDisDialog.status = type
            offLineDisDialog.clickListener = {
                if (offLineDisDialog.status == 1) {
                    uploadOffLine(penType)
                } else if (offLineDisDialog.status == 2) {
                    checkPermissions()
                }
            }
            offLineDisDialog.show()
        }
    }

    /**
     * The reconnect prompt appears only while this screen is resumed, but the UI always switches
     * to disconnected. During an offline transfer, the status-2 error dialog follows.
     */
    private fun disConnect(type: String) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            if (isOnResume) {
                disPenDialog.onClickListener = {
                    if (it) {
                        connectPen()
                    }
                }
                disPenDialog.show()
            }
            setPenStatus(false)
        }
        if (handlerOffLine) {
            showErrorDialog(2, type)
        }

    }

    /**
     * Runs on every connect failure: it resets penStatus and penError, closes the loading dialog
     * and stops the scan that matches the pen family.
     */
    private fun connectError(type: Int) {
        penError = "请稍后重新连接~"
        penStatus = false
        runOnUiThread {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            if (type == 1) {
                penError = "连接频繁，请稍后"
                BbbPenManager.stopScan()
            } else {
                BlePenStreamManager.getInstance().cancelScan()
            }
            showToast(this, penError)
        }
    }

    /**
     * Type 4 stops the Bbb scan, and any other type cancels the BlePenStreamManager scan. Then the
     * UI is marked connected and sendPenSuccess is posted on EventBus.
     */
    private fun onConnected(type: Int) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
            if (type == 4) {
                BbbPenManager.stopScan()
            } else {
                BlePenStreamManager.getInstance().cancelScan()
            }

            setPenStatus(true)
            EventBus.getDefault().post(EventBusMessage(EventType.sendPenSuccess))
        }

    }

    /**
     * Also writes penStatus, which the scan timeout and scan-finished checks read. The battery
     * label is refreshed in both branches.
     */
    private fun setPenStatus(status: Boolean) {
        if (status) {
            penStatus = true
            bind.myPenText.text = "智慧笔已连接"
            bind.battyView.visibility = View.VISIBLE
            bind.penSmallIcon.setImageDrawable(getDrawable(R.drawable.icon_tip_success))
            bind.status.text = "已连接"
            bind.status.setTextColor(getColor(R.color.color_4CCD68))
            bind.iconStatus.setImageResource(R.drawable.my_pen_status_icon_c)
            bind.clickView.visibility = View.GONE
            bind.studentInfoView.visibility = View.VISIBLE
            bind.bottomView.visibility = View.VISIBLE
            bind.stuName.text = App.instance.childName + "同学"
        } else {
            penStatus = false
            bind.myPenText.text = "智慧笔未连接"
            bind.penSmallIcon.setImageDrawable(getDrawable(R.drawable.icon_tip_fail))
            bind.battyView.visibility = View.GONE
            bind.status.text = "未连接"
            bind.clickView.visibility = View.VISIBLE
            bind.studentInfoView.visibility = View.GONE
            bind.status.setTextColor(getColor(R.color.color_EB5757))
        }
        bind.bValue.text = "$batteryNumber%"
    }

    /**
     * Adds colons to a bare serial by splitting it into two-character chunks, so "A1B2C3D4E5F6"
     * becomes "A1:B2:C3:D4:E5:F6". A serial that already contains ":" is returned unchanged.
     */
    fun getRealMac(sn: String): String {
        return if (sn.contains(":")) {
            sn
        } else {
            sn.chunked(2).joinToString(":")
        }
    }

    /**
     * Only the listener for the current pen source is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (App.instance.childPenSource == "4") {
            BbbPenManager.unregisterPenListener(penListener)
        } else {
            TsdPenManager.unregisterPenListener(tsdListener)
        }
    }

    /**
     * Coming back from a detail screen re-enables stroke handling and drops any coordinates
     * collected before it was opened.
     */
    override fun onResume() {
        super.onResume()
        isOnResume = true
        coordinateInf.clear()
    }

    /**
     * Maps the Tsd state to st: 0 gives 26, 1 gives 114, and any other value gives 25. tm is the
     * time of conversion, not a pen-side timestamp.
     */
    private fun getTsdData(coordinateInfo: CoordinateInfo): NewPenData {
        val data = NewPenData()
        data.bP = coordinateInfo.pageAddress
        data.nX = coordinateInfo.coordX.toFloat()
        data.nY = coordinateInfo.coordY.toFloat()
        data.fc = coordinateInfo.coordForce

        when (coordinateInfo.state) {
            0 -> {
                data.st = 26
            }

            1 -> {
                data.st = 114
            }

            else -> {
                data.st = 25
            }
        }
        data.tm = System.currentTimeMillis()
        return data
    }

    /**
     * Maps the Bbb status to negative st codes: 1 gives -26, 3 gives -25, and any other value
     * gives -114. Force is truncated to Int.
     */
    private fun getRealData(penDotData: PenDotData): NewPenData {
        val data = NewPenData()
        data.bP = penDotData.pageAddress
        data.nX = penDotData.x
        data.nY = penDotData.y
        data.fc = penDotData.coordForce.toInt()

        when (penDotData.status) {
            1 -> {
                data.st = -26
            }

            3 -> {
                data.st = -25
            }

            else -> {
                data.st = -114
            }
        }
        data.tm = System.currentTimeMillis()
        return data
    }

    /**
     * Appends records as one JSON object per line. If the directory or file cannot be created, it
     * returns early and saveList keeps its records for the next call.
     */
    private fun writeToFile(info: List<NewPenData>, tag: String) {
        if (FileUtil.createFile()) {
            if (!FileUtil.create("offLineData")) {
                return
            }
            // A new file, or a reopened stream, starts with the tag ("Tsd_" or "Bbb_") and then
            // the first record with st forced to 26. firstData is the same object as info[0], so the
            // loop below writes that record again, also with st 26.
            if (outputStream == null || FileUtil.fileSize("offLineData") == 0) {
                try {
                    outputStream = FileOutputStream(FileUtil.file("offLineData"), true)
                    outputStream!!.write(tag.toByteArray())
                    // Opening a new stream reads info[0], so info must hold at least one record at
                    // that point.
                    val firstData = info[0]
                    firstData.st = 26
                    outputStream!!.write(JsonUtil.toJson(firstData).toByteArray())
                    outputStream!!.write("\n".toByteArray())
                } catch (e: IOException) {
                    LogUtil.i("outputStream error: ${JsonUtil.toJson(e)}")
                }
            }

            for (data in info) {
                try {
                    // Each page address is added once, keeping bookPages a distinct list.
                    if (!bookPages.contains(data.bP)) {
                        data.bP?.let { bookPages.add(it) }
                    }
                    // Only Tsd records and the forced header carry 26; Bbb records use negative
                    // codes, so this page rewrite never applies to them. lastState keeps the previous
                    // record's code across calls, and a 26 right after a 25 takes the page of the
                    // last item in this batch.
                    if (data.st == 26) {
                        if (lastState == 25) {
                            // For example, if the previous record had st 25 and this record is 26
                            // on page "P1" while the batch's last record is on "P2", this record
                            // is written with "P2".
                            data.bP = info[info.size - 1].bP
                        }
                    }
                    lastState = data.st
                    outputStream!!.write(JsonUtil.toJson(data).toByteArray())
                    outputStream!!.write("\n".toByteArray())
                } catch (e: IOException) {
                    LogUtil.i("write list size: ${info.size}, error info: ${e.message}, e: ${e.localizedMessage}")
                }
            }
            // Callers pass saveList itself as info, so clearing it also empties info, and the next
            // call writes only new records.
            saveList.clear()
        }
    }
}
