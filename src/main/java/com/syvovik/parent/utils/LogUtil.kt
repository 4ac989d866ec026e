/*
 * Logcat wrappers that put one fixed app tag in front of every tag and print any value, null
 * included, through a string template.
 */
package com.syvovik.parent.utils

import android.util.Log

object LogUtil {
    private const val logTag = "ZxbParent_log"

    fun i(log: Any?) {
        Log.i(logTag, "${log}")
    }

    /**
     * With an empty tag the tag becomes "ZxbParent_log, -- "; a call with one argument picks the i
     * above instead.
     */
    fun i(log: Any?, tag:String = "") {
        Log.i("$logTag, -- $tag", "${log}")
    }

    fun e(log: Any?, tag:String = "") {
        Log.e("$logTag, -- $tag", "${log}")
    }

    fun d(log: Any?, tag:String = "") {
        Log.d("$logTag, -- $tag", "${log}")
    }

    fun w(log: Any?, tag:String = "") {
        Log.w("$logTag, -- $tag", "${log}")
    }

    fun v(log: Any?, tag:String = "") {
        Log.v("$logTag, -- $tag", "${log}")
    }
}
