/*
 * Drives a BiBi smart pen through the BiBiCommand SDK and turns its point stream into whole
 * strokes for the listeners held by BbbPenManager. init binds BluetoothLEService through
 * BluetoothServiceConnection, which installs BlueDelegateImpl as the SDK delegate and then calls
 * initListener. Scan, connect and disconnect are passed straight to BiBiCommand; their outcomes
 * come back later through the delegate. The delegate feeds point batches into notifyPointData,
 * which collects them in currentStroke until a stroke ends. Each batch is also kept as JSON in
 * log, which save writes to a file.
 */
package com.syvovik.parent.pen.b

import android.content.Context
import android.content.Intent
import com.bbb.bpen.command.BiBiCommand
import com.bbb.bpen.model.PointData
import com.bbb.bpen.service.BluetoothLEService
import com.syvovik.parent.utils.JsonUtil
import java.io.File
import java.io.IOException

class BbbPenHelper : PenHelper {
    /**
     * Set only by init, so calling scan, connect, disConnect or save before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * BluetoothServiceConnection calls this once the service is bound, and only when it is
     * non-null.
     */
    var initListener: ((PenType) -> Unit)? = null
    private var isScanning = false
    private val bluetoothService by lazy { BluetoothServiceConnection(this) }
    internal val blueDelegate by lazy { BlueDelegateImpl(this) }
    /**
     * BlueDelegateImpl sets this after a connect; until then it drops the pen's batch and offline
     * point data.
     */
    var isRead = false
    private val currentStroke = ArrayList<PenDotData>()
    private val log = ArrayList<String>()

    override fun init(context: Context, listener: (PenType) -> Unit) {
        this.context = context

        val intent = Intent(context, BluetoothLEService::class.java)
        context.bindService(
            intent,
            bluetoothService,
            Context.BIND_AUTO_CREATE
        )
        // The bind callback reads initListener. Android delivers that callback on the main thread,
        // so when init runs on the main thread the listener is always set before the callback sees
        // it.
        this.initListener = listener
    }

    override fun scan() {
        // Any running scan is stopped first. isScanning is set only if the new scan starts.
        stopScan()
        if (BiBiCommand.startScanWithQueue(context)) {
            isScanning = true
        } else {
            BbbPenManager.penListener.forEach {
                it.onError(PenException.scanFail, "开启扫描失败")
            }
        }
    }

    override fun stopScan() {
        if (isScanning) {
            // On a failed stop isScanning stays true, so the next stopScan tries again.
            isScanning = if (BiBiCommand.stopscan(context)) {
                false
            } else {
                BbbPenManager.penListener.forEach {
                    it.onError(PenException.disConnectFail, "断开连接错误")
                }
                true
            }
        }
    }

    override fun connect(mac: String) {
        stopScan()
        // BlueDelegateImpl moves the status on later: to connected in notifyContinueToUseSuccess,
        // or to idle on failure or disconnect.
        BbbPenManager.penStatus = PenStatus.connecting
        BiBiCommand.connect(context, mac, false)
    }

    override fun getConnectedPen(): String {
        // Gives an empty string when the SDK reports no connected pen.
        return BiBiCommand.getConnectedPen()?.address ?: ""
    }

    override fun disConnect(sn: String) {
        BiBiCommand.disconnect(context)
    }

    /**
     * Serialises the delegate callbacks' access to currentStroke and log.
     */
    @Synchronized
    internal fun notifyPointData(pointDataList: List<PointData>, isOnLine: Boolean) {
        log.add(
            try {
                JsonUtil.gson.toJson(pointDataList)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        )
        log.add("               ")
        // Only the latest 1000 batches (two entries each) are kept for save(), so a long session
        // does not grow the log without bound.
        if (log.size > 2000) log.subList(0, log.size - 2000).clear()
        // Example: start A, middle B, end C gives one onPenUp with [A(1), B(2), C(3)], after which
        // the stroke is empty again. An end point that arrives on an empty stroke is sent as a
        // one-point stroke.
        pointDataList.forEach { penData ->
            if (penData.isStroke_start) {
                if (currentStroke.isEmpty()){
                    currentStroke.add(getPointData(penData))
                }else{
                    // A new start while a stroke is still open, with no end received, closes the
                    // open stroke by marking its last point as an end (3). That stroke is sent
                    // before the new one begins.
                    currentStroke[currentStroke.lastIndex].status = 3
                    BbbPenManager.penListener.forEach {
                        it.onPenUp(currentStroke, isOnLine)
                    }
                    currentStroke.clear()
                    currentStroke.add(getPointData(penData))
                }
            } else if (penData.isStroke_end) {
                currentStroke.add(getPointData(penData))
                BbbPenManager.penListener.forEach {
                    it.onPenUp(currentStroke, isOnLine)
                }
                currentStroke.clear()
            } else {
                currentStroke.add(getPointData(penData))
            }
        }
    }

    @Throws(IOException::class)
    fun save() {
        // The file sits in the app's external files directory. Any earlier file is deleted, so
        // each save holds only the log currently in memory.
        val file = File(context.getExternalFilesDir(""), "BBBlog.txt")
        if (file.exists()) {
            file.delete()
        }
        file.writeText(log.joinToString(separator = System.lineSeparator()))
    }

    private fun getPointData(pointData: PointData): PenDotData {
        // coordForce is always 100. time is time_stamp times 10000, so 3 becomes 30000.
        return PenDotData(
            pageAddress = pointData.page_id.toString(),
            x = pointData.get_x(),
            y = pointData.get_y(),
            coordForce = 100,
            // 1: stroke start, 3: stroke end, 2: in between
            status = if (pointData.isStroke_start){
                1
            }else{
                if (pointData.isStroke_end){
                    3
                }else{
                    2
                }
            },
            time = (pointData.time_stamp * 10000).toLong(),
            false
        )
    }
}
