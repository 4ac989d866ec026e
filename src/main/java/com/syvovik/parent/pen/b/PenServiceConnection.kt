/*
 * Stores the bound PenService in BbbPenManager, which from then on skips binding in init. A
 * disconnect is only logged, and penService keeps its last value.
 */
package com.syvovik.parent.pen.b

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.syvovik.parent.utils.LogUtil

class PenServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        if (binder != null && binder is PenService.PenServiceBinder) {
            BbbPenManager.penService = binder.getService()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        LogUtil.i("服务解绑")
    }

}
