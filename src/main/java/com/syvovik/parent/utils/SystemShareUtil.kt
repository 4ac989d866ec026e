package com.syvovik.parent.utils

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * 调用第三方应用打开本地文件
 */
class SystemShareUtil {

    /**
     * Opens the file with ACTION_VIEW through the app's FileProvider, typed by its extension
     * (e.g. "a.pdf" → application/pdf; unknown → any type).
     */
    fun openFileThirdApp(path: String, activity: Activity) {
        val file = File(path)
        val uri = FileProvider.getUriForFile(activity, "com.syvovik.parent.fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}
