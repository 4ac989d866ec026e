/*
 * Keeps one shared list of listeners and fans out connection and pen-data events from a BLE pen
 * library to them. connectAndStream builds a GATT callback for connection state and a pen-stream
 * callback for battery, flash, coordinate, offline-sync, warning, version and time reports, and
 * hands both to BlePenStreamManager.connect. Each callback method loops over the current listener
 * list in registration order and passes its arguments on unchanged. Listeners may be added before
 * or after connecting, because the callbacks read the list each time an event arrives.
 */
package com.syvovik.parent.pen.t

import com.tstudy.blepenlib.BlePenStreamManager
import com.tstudy.blepenlib.callback.BleGattCallback
import com.tstudy.blepenlib.callback.BlePenStreamCallback
import com.tstudy.blepenlib.data.BleDevice
import com.tstudy.blepenlib.data.CoordinateInfo
import com.tstudy.blepenlib.exception.BleException

object TsdPenManager {

    /**
     * Replaced on every connectAndStream call, so they only hold the callbacks built for the most
     * recent connect request.
     */
    private lateinit var mBleGattCallback: BleGattCallback
    private lateinit var mBlePenStreamCallback: BlePenStreamCallback

    /**
     * Shared by every connection this object starts, since the object is a single instance.
     */
    private val tsdListeners: MutableList<OnTsdInputStreamListener> = mutableListOf()

    /**
     * Returns the live mutable list itself, so changes through this property affect event delivery
     * directly.
     */
    val penListener get() = tsdListeners

    /**
     * Creating new callback objects on each call means a second connect does not reuse the first
     * one's callbacks.
     */
    fun connectAndStream(device: BleDevice) {

        // Connection-state events, forwarded to each listener in list order.
        mBleGattCallback = object : BleGattCallback() {
            override fun onStartConnect() {
                penListener.forEach {
                    it.onStartConnect()
                }
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                penListener.forEach {
                    it.onConnectFail(bleDevice, exception)
                }
            }

            override fun onConnectSuccess(bleDevice: BleDevice?) {
                penListener.forEach {
                    it.onConnectSuccess(bleDevice)
                }

            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?) {
                penListener.forEach {
                    it.onDisConnected(isActiveDisConnected,device)
                }
            }
        }

        // Data events from the pen, forwarded in the same way with their arguments untouched.
        mBlePenStreamCallback = object : BlePenStreamCallback {
            override fun onRemainBatteryAndMemory(
                batteryPercent: Int,
                memoryPercent: Int,
                byteNum: Int
            ) {
                penListener.forEach {
                    it.onRemainBatteryAndMemory(batteryPercent, memoryPercent, byteNum)
                }
            }

            override fun onPenFlashInfo(totleFlashCount: Int, usedFlashCount: Int) {
                penListener.forEach {
                    it.onPenFlashInfo(totleFlashCount, usedFlashCount)
                }
            }

            // Called for each reported coordinate, so this is the busiest path; every listener is
            // invoked synchronously per point.
            override fun onCoordDraw(coordinateInfo: CoordinateInfo) {
                penListener.forEach {
                    it.onCoordDraw(coordinateInfo)
                }
            }

            override fun onCoordError(
                totalDot: Int,
                totalError: Int,
                downError: Int,
                upError: Int
            ) {
                penListener.forEach {
                    it.onCoordError(totalDot, totalError, downError, upError)
                }
            }

            override fun onStartReceiveOfflineData() {
                penListener.forEach {
                    it.onStartReceiveOfflineData()
                }
            }

            override fun onEndReceiveOfflineData() {
                penListener.forEach {
                    it.onEndReceiveOfflineData()
                }
            }

            override fun onWarnActiveReport(code: Int, statusNum: Int) {
                penListener.forEach {
                    it.onWarnActiveReport(code, statusNum)
                }
            }

            override fun onVersionNumber(
                hardVersion: String?,
                softVersion: String?,
                syncNum: String?
            ) {
                penListener.forEach {
                    it.onVersionNumber(hardVersion, softVersion, syncNum)
                }
            }

            override fun onPenTimeOrPenOffTime(statusNum: Int, time: Long) {
                penListener.forEach {
                    it.onPenTimeOrPenOffTime(statusNum, time)
                }
            }
        }

        // The callbacks are created before this call, so they exist before the library can report
        // anything.
        BlePenStreamManager.getInstance().connect(device, mBleGattCallback, mBlePenStreamCallback)
    }


    /**
     * Duplicates are not checked, so a listener added twice receives each event twice.
     */
    fun registerPenListener(onTsdInputStreamListener: OnTsdInputStreamListener) {
        penListener.add(onTsdInputStreamListener)
    }

    /**
     * remove drops only the first matching entry, so one call undoes one registration.
     */
    fun unregisterPenListener(onTsdInputStreamListener: OnTsdInputStreamListener) {
        if (penListener.contains(onTsdInputStreamListener)) {
            penListener.remove(onTsdInputStreamListener)
        }
    }



}
