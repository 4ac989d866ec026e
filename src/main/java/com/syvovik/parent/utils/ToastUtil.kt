package com.syvovik.parent.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Safe from any thread: off the main thread the toast is posted to the main Looper. The
     * application context is used, so a toast posted late does not hold the screen.
     */
    fun showToast(context: Context, msg: String?) {
        val appContext = context.applicationContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
