/*
 * A process-wide facade over a single BbbPenHelper. It holds the shared pen status, the bound
 * PenService and the PenEventListener list that the helper and delegate notify.
 * BluetoothServiceConnection sets hasInit and moves penStatus from uninitialized to idle, and
 * BlueDelegateImpl moves it on after that.
 */
package com.syvovik.parent.pen.b

import android.content.Context
import com.syvovik.pen.PenEventListener
import java.io.IOException

object BbbPenManager {
    @get:JvmName("getPenService") var penService: PenService? = null
    var hasInit = false
        internal set
    @get:JvmName("getPenStatus") var penStatus: PenStatus = PenStatus.uninitialized
        internal set

    private val penHelper = BbbPenHelper()
    private val penEventListeners = ArrayList<PenEventListener>()
    private val serviceConnection by lazy { PenServiceConnection() }
    @get:JvmName("getPenListener") val penListener : List<PenEventListener>
        get() = penEventListeners

    fun registerPenListener(penEventListener: PenEventListener) {
        penEventListeners.add(penEventListener)
    }

    fun unregisterPenListener(penEventListener: PenEventListener) {
        penEventListeners.remove(penEventListener)
    }

    fun getConnectedPen() = penHelper.getConnectedPen()

    fun init(context: Context, listener: (PenType) -> Unit) {
        // On a first call this binds both services. Once PenService is bound, later calls only
        // report PenType.bbb straight away and do not bind again.
        if (penService == null) {
            PenService.bindService(context, serviceConnection)
            penHelper.init(context, listener)
        } else {
            listener.invoke(PenType.bbb)
        }
    }

    fun scan() {
        // Scanning is ignored until the Bluetooth service has bound and moved the status off
        // uninitialized.
        if (penStatus != PenStatus.uninitialized) {
            penHelper.scan()
        }
    }

    fun stopScan() {
        penHelper.stopScan()
    }

    fun connect(mac: String) {
        penHelper.connect(mac)
    }

    fun disConnect(sn: String) {
        penHelper.disConnect(sn)
    }

    @Throws(IOException::class)
    fun save() {
        penHelper.save()
    }
}
