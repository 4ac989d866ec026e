/*
 * Receives BiBi SDK callbacks and turns them into penStatus changes and PenEventListener calls. A
 * connect runs through didConnect, which clears the pen's stored data and sets isRead, then
 * notifyContinueToUseSuccess, which marks the pen connected, configures it and sends onConnected.
 * A failed connect or a disconnect returns the status to idle. Real-time points are passed on as
 * online. Batch, writing and offline points are passed on as not online, and only after isRead is
 * set. Exceptions from stroke handling are caught and printed, so they never reach the SDK's
 * callback.
 */
package com.syvovik.parent.pen.b

import android.bluetooth.BluetoothGatt
import com.bbb.bpen.command.BiBiCommand
import com.bbb.bpen.delegate.BlueDelegate
import com.bbb.bpen.model.Pen
import com.bbb.bpen.model.PointData
import com.syvovik.parent.utils.LogUtil

class BlueDelegateImpl(private val penHelper: BbbPenHelper) : BlueDelegate {
    override fun didDiscoverWithPen(pen: Pen?, rssi: Int) {
        if (pen != null) {
            BbbPenManager.penListener.forEach {
                it.onScan(pen.address)
            }
        }
    }

    override fun didConnect(pen: Pen?, status: Int, newState: Int) {
        // This clears the data held on the pen as soon as it connects. isRead then opens the gate
        // for the batch callbacks below.
        BiBiCommand.deleteSynchronizedDataInPen(penHelper.context);
        penHelper.isRead = true
    }

    override fun didConnectFail(gatt: BluetoothGatt?, status: Int, newState: Int) {
        BbbPenManager.penStatus = PenStatus.idle
        BbbPenManager.penListener.forEach {
            it.onError(
                PenException.connectFail,
                "智慧笔连接失败"
            )
        }
    }

    override fun didDisconnect(pen: Pen?, state: Int, newState: Int) {
        BbbPenManager.apply {
            penStatus = PenStatus.idle
            penListener.forEach {
                // state 133 is reported when connecting too often
                if (state == 133){
                    it.onError(PenException.connectFail,"连接频繁，请稍后重试~")
                }else{
                    it.onDisConnect()
                }
            }
        }
    }

    override fun notifyBattery(battery: Int) {
        BbbPenManager.penListener.forEach {
            it.onBatteryUpdate(battery)
        }
    }

    override fun notifyRealTimePointData(pointDataList: MutableList<PointData>?, extra: Int) {
        pointDataList?.let {
            try {
                // Real-time points are not gated by isRead and are always marked online.
                penHelper.notifyPointData(it, true)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun unsynchronizedDataWithPercentage(percentage: Float) {
    }

    override fun notifyBatchPointData(pointDrawArray: MutableList<PointData>?) {
        LogUtil.i("notifyBatchPointData:同步非实时数据，${pointDrawArray?.size}")
        // This callback, notifyWrittingBatchPointData and notifyOfflineBatchPointData are ignored
        // until a connect has set isRead.
        if (!penHelper.isRead){
            return
        }
        pointDrawArray?.let {
            try {
                penHelper.notifyPointData(it,false)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun notifyContinueToUseFail() {
    }

    override fun notifyContinueToUseSuccess() {
        BbbPenManager.penStatus = PenStatus.connected
        // The pen is configured before listeners are told it is connected, so their first commands
        // reach a pen that is already set up. getConnectedPen gives the address reported by the
        // SDK, or an empty string.
        BiBiCommand.setsleeptime(penHelper.context, 255);
        BiBiCommand.switchSynchronizationMode(penHelper.context, 0);
        BiBiCommand.deleteSynchronizedDataInPen(penHelper.context);
        penHelper.isRead = true

        BbbPenManager.penListener.forEach {
            it.onConnected(penHelper.getConnectedPen())
        }
    }

    override fun notifyBoundMobile(mobile: String?) {
    }

    override fun notifyFirmwareWithNewVersion(newVersion: String?) {
    }

    override fun notifyDataSynchronizationMode(mode: Int) {
        // A report of any mode other than 0 marks the pen connected and switches it back to mode
        // 0. A report of 0 changes nothing.
        if (mode != 0) {
            BbbPenManager.penStatus = PenStatus.connected
            BiBiCommand.switchSynchronizationMode(penHelper.context, 0)
        }
    }

    override fun notifySyncComplete() {
        BbbPenManager.penListener.forEach {
            // Tells every listener that a data transfer from the pen has finished.
            it.transEnd()
        }
    }

    override fun notifyModel(model: String?) {

    }

    override fun notifyCameraState() {

    }

    override fun notifyChargeState(chargestatus: Int) {
    }

    override fun notifyWrittingBatchPointData(pointDataList: MutableList<PointData>?) {
        if (!penHelper.isRead){
            return
        }
        pointDataList?.let {
            try {
                penHelper.notifyPointData(it,false)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun notifyOfflineBatchPointData(pointDataList: MutableList<PointData>?, extra: Int) {
        if (!penHelper.isRead){
            return
        }
        pointDataList?.let {
            try {
                penHelper.notifyPointData(it,false)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun accelerometerDataSendFromPenOnXYZ(x: Float, y: Float, z: Float, jiaodu: Int) {
    }
}
