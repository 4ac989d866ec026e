/*
 * Completes BbbPenHelper.init once BluetoothLEService is bound. It registers BlueDelegateImpl with
 * the service, marks the manager initialised and idle, and then reports PenType.bbb.
 */
package com.syvovik.parent.pen.b

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.bbb.bpen.binder.BiBiBinder
import com.syvovik.parent.utils.LogUtil

class BluetoothServiceConnection(private val penHelper: BbbPenHelper) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName?, service: IBinder?) {
        // The cast throws if the binder is null or is not a BiBiBinder.
        val binder = service as BiBiBinder
        val devicesService = binder.service
        devicesService.setblueDelegate(penHelper.blueDelegate)
        if (penHelper.initListener != null){
            BbbPenManager.hasInit = true
            BbbPenManager.penStatus = PenStatus.idle
            penHelper.initListener?.invoke(PenType.bbb)
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        LogUtil.i("onServiceDisconnected")
    }
}
