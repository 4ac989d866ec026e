/*
 * Callback base for the tsd pen SDK's connection, coordinate, battery, version and offline-data
 * events. Every method is an open, empty default, so a subclass overrides only the events it needs
 * and ignores the rest.
 */
package com.syvovik.parent.pen.t

import com.tstudy.blepenlib.data.BleDevice
import com.tstudy.blepenlib.data.CoordinateInfo
import com.tstudy.blepenlib.exception.BleException

open class OnTsdInputStreamListener {
    /**
     * BleDevice parameters are nullable, so an override must handle a call that comes without a
     * device.
     */
    open fun onConnectSuccess(bleDevice: BleDevice?){}
    open fun onConnectFail(bleDevice: BleDevice?, exception: BleException?){}
    open fun onDisConnected(
        isActiveDisConnected: Boolean,
        device: BleDevice?
    ){}
    open fun onStartConnect(){}
    open fun onCoordError(totalDot: Int, totalError: Int, downError: Int, upError: Int){}
    open fun onCoordDraw(coordinateInfo: CoordinateInfo){}
    open fun onWarnActiveReport(code: Int, statusNum: Int){}
    open fun onRemainBatteryAndMemory(
        batteryPercent: Int,
        memoryPercent: Int,
        byteNum: Int
    ){}
    open fun onStartReceiveOfflineData(){}
    open fun onEndReceiveOfflineData(){}
    open fun onVersionNumber(hardVersion: String?, softVersion: String?, syncNum: String?){}
    open fun onPenFlashInfo(totleFlashCount: Int, usedFlashCount: Int){}
    open fun onPenTimeOrPenOffTime(statusNum: Int, time: Long){}

}
