/*
 * Toast helpers that accept nulls, and an emptiness check where null, "", and empty collections
 * and maps count as empty, while other objects such as 0 never do.
 */
package com.syvovik.parent.utils

import android.content.Context
import android.text.TextUtils

fun Context.showToast(msg: String) {
        ToastUtil.showToast(this, msg)
}

/**
 * On the JVM both functions compile to showToast(Context, String), so this one needs another name.
 */
@JvmName("showToastTo")
fun showToast(context: Context?, msg: String?) {
        context?.showToast(msg ?: "")
}

fun isEmpty(obj: Any?): Boolean {
    if (obj != null) {
        return when (obj) {
            is String -> TextUtils.isEmpty(obj)
            is Collection<*> -> obj.size <= 0
            is Map<*,*> -> obj.size <= 0
            else -> false
        }

    }
    return true
}
