/*
 * Callbacks for pen connect, scan, error, battery, disconnect, transfer end and pen-up dot
 * batches, each a no-op so subclasses override only what they need.
 */
package com.syvovik.pen

import com.syvovik.parent.pen.b.PenDotData
import com.syvovik.parent.pen.b.PenException

open class PenEventListener {
    open fun onConnected(penMap: String) {}
    open fun onScan(penMap: String) {}
    open fun onError(penException: PenException, msg: String) {}
    open fun onBatteryUpdate(battery: Int) {}
    open fun onDisConnect() {}
    open fun transEnd() {}
    open fun onPenUp(penDotDataList: List<PenDotData>, isOnLine: Boolean) {}
}
