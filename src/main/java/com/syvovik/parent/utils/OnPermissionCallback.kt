/*
 * Receives IsPermission's result: every permission granted, or anything less.
 */
package com.syvovik.parent.utils

interface OnPermissionCallback {
    fun permissionSuccess()
    fun error()
}
