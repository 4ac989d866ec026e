/*
 * Requests a set of runtime permissions through PermissionX and reports the result to an
 * OnPermissionCallback. Before asking, denied permissions are explained in a dialog that uses the
 * caller's title text. Permissions the user blocked for good are logged, and the user is offered a
 * way to system settings. The final callback calls permissionSuccess only when every listed
 * permission is granted, and error otherwise.
 */
package com.syvovik.parent.utils

import androidx.fragment.app.FragmentActivity
import com.syvovik.parent.R
import com.permissionx.guolindev.PermissionX

class IsPermission {

    fun isHasPermission(
        activity: FragmentActivity,
        permission: MutableList<String>,
        titleMsg: String,
        onPermissionCallback: OnPermissionCallback
    ) {

        PermissionX.init(activity)
            .permissions(permission)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    titleMsg,
                    "确认",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                //对于永远拒绝的权限，再次申请时跳转设置申请权限
                //跳转到设置界面授权
                deniedList.forEach {
                    LogUtil.i(it)
                }
                // The dialog texts come from the given activity's string resources.
                val message = activity.getString(R.string.permission_need_setting)
                val button = activity.getString(R.string.permission_to_setting)
                val buttonNo = activity.getString(R.string.btn_text_pass)
                scope.showForwardToSettingsDialog(deniedList, message, button, buttonNo)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    //权限全部同意授权
                    onPermissionCallback.permissionSuccess()
                } else {
                    //部分权限没有同意授权或者永久拒绝
                    onPermissionCallback.error()
                }
            }

    }
}
