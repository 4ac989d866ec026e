/*
 * Downloads a URL to a local file through one shared OkHttpClient, held by a lazily created
 * singleton that get returns. Each call to download starts its own thread. That thread runs the
 * request synchronously and streams the body to disk in 8 KB chunks. The listener then hears
 * progress, and finally either failure or success, all on that worker thread.
 */
package com.syvovik.parent.manager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 文件下载管理类
 */
class DownloadFileManager private constructor() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to get still share
         * one instance.
         */
        private val instance by lazy { DownloadFileManager() }

        fun get() = instance
    }

    private val okHttpClient = OkHttpClient()

    /**
     * Downloads url into saveDir/fileName on a new thread (the folder is created if missing). All
     * callbacks run on that thread; progress goes 0..100 and is sent only when it changes.
     */
    fun download(url: String?, saveDir: String, fileName: String, listener: OnDownloadListener) {
        thread {
            val dir = File(saveDir)
            val file = File(dir, fileName)
            try {
                // A null url becomes empty, which the builder rejects with an exception. That ends
                // in onDownloadFailed, not a crash.
                val request = Request.Builder().url(url.orEmpty()).build()
                okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        // Thrown so that HTTP errors take the same path as network errors: the
                        // catch below turns them into onDownloadFailed.
                        throw IOException("download failed: HTTP ${response.code()}")
                    }
                    val body = response.body() ?: throw IOException("download failed: empty body")
                    // The folder is only created once a successful response has arrived, so a
                    // failed request leaves the disk untouched.
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // Negative when the server sends no length; every progress value is then 0.
                    val total = body.contentLength()
                    var sum = 0L
                    // Starting below 0 makes the first chunk always report, even when its progress
                    // is 0.
                    var lastProgress = -1
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val len = input.read(buffer)
                                if (len == -1) break
                                output.write(buffer, 0, len)
                                sum += len
                                // For example, a total of 200 bytes with 50 read so far gives 25.
                                // Multiplying before dividing keeps whole-percent precision.
                                val progress = if (total > 0) (sum * 100 / total).toInt() else 0
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    listener.onDownloading(progress)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                listener.onDownloadFailed(e)
                // Skips the success callback below, so each download ends in exactly one of the
                // two outcomes.
                return@thread
            }
            // Outside the try: a success callback that throws is not reported as a failed download.
            listener.onDownloadSuccess(file)
        }
    }

    interface OnDownloadListener {
        fun onDownloadSuccess(file: File)

        /**
         * @param progress 下载进度 0-100
         */
        fun onDownloading(progress: Int)

        fun onDownloadFailed(e: Exception?)
    }
}
