package com.syvovik.parent.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * 图片下载与保存到相册
 */
class SaveFileUtil {

    /**
     * Downloads on a background thread and calls back on the main thread with the bitmap, or with
     * null when the download or the decoding fails.
     */
    fun getBitmapFromURL(url: String, callback: (Bitmap?) -> Unit) {
        thread {
            val bitmap = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 30_000
                connection.readTimeout = 30_000
                try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            Handler(Looper.getMainLooper()).post { callback(bitmap) }
        }
    }

    /**
     * Saves the bitmap as "<name>.png" in the public Pictures folder: through MediaStore on
     * Android 10 and later, else as a file followed by a media scan. Returns false on any failure.
     */
    fun saveImageToGallery(bitmap: Bitmap, context: Context, name: String): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return false
                val stream = resolver.openOutputStream(uri) ?: return false
                stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val file = File(dir, "$name.png")
                val saved = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                saved
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
