/*
 * Common interface for pen backends: init with a PenType callback, then scan, connect by mac,
 * disconnect by sn.
 */
package com.syvovik.parent.pen.b

import android.content.Context

interface PenHelper {

    fun init(context: Context,listener:(penType: PenType)->Unit)

    fun scan()

    fun stopScan()

    fun connect(mac:String)

    fun disConnect(sn:String)

    fun getConnectedPen():String?

}
