/*
 * Hosts a web page in an app-created DWebView and gives its JavaScript native actions through the
 * nested bridge class. initData reads the "url" extra, builds and configures the WebView, loads
 * the page and registers the bridge, which shares this activity's HandlerData. Video capture spans
 * several callbacks in a fixed order: getVideo or getLongVideo stores the JS handler and a length
 * flag and requests permissions with code 111. The permission result then starts the camera with
 * code 100, and the result is copied to the cache and uploaded. Upload success completes the
 * stored handler with the file's URL.
 */
package com.syvovik.parent.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityWebBinding
import com.syvovik.parent.manager.DownloadFileManager
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerData
import com.syvovik.parent.model.JsResultData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.ui.dialog.VideoDialog
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.SaveFileUtil
import com.syvovik.parent.utils.SystemShareUtil
import com.syvovik.parent.utils.showToast
import com.syvovik.parent.utils.photoselector.PhotoSelectorManager
import com.syvovik.parent.utils.photoselector.UploadListener
import com.syvovik.parent.utils.photoselector.UploadManager
import com.syvovik.parent.utils.photoselector.UploadResult
import com.syvovik.parent.webview.callback.CompletionHandler
import com.syvovik.parent.webview.webview.DWebView
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

class WebActivity : BaseActivity() {

    /**
     * Assigned in getViewBinding; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityWebBinding
    /**
     * Created in initData and torn down in onDestroy; stays null until initData runs.
     */
    var webView: DWebView? = null

    /**
     * Same instance is handed to the bridge, so the handler and isCuoti flag set from JavaScript
     * are read back here by the permission and upload callbacks.
     */
    val handlerData = HandlerData()
    private var url = ""
    /**
     * Lazily built, so no VideoDialog is created unless the property is read.
     */
    private val videoDialog by lazy { VideoDialog(this) }

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityWebBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        // A missing extra becomes an empty string, so the blank check below skips loading and
        // onDestroy's contains test still works.
        this.url = intent.getStringExtra("url") ?: ""
        LogUtil.i("webActivity: $url")

        // 初始化WebView
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The WebView is built in code and added to llWeb with MATCH_PARENT on both sides, so it
        // fills that container.
        webView = DWebView(this)
        webView!!.setBackground(resources.getDrawable(R.drawable.whi_black_radius_10))
        webView!!.setLayoutParams(layoutParams)

        viewBinding.llWeb.addView(webView)

        initWeb()

        // Settings from initWeb are applied before loadUrl, so the first request already uses
        // them.
        if(url.isNotBlank()){
            webView!!.loadUrl(url)
        }
        // 设置WebViewClient
        setWebViewClient(webView!!)

        // 设置WebChromeClient
        setWebChromeClient(webView!!)

        // 添加Java交互对象
        webView!!.addJavascriptObject(WebViewSelectPicInterface(this, handlerData, "${App.instance.baseUrl}/machinelearn/#"), null)

    }

    override fun initListener() {
    }


    /**
     * Second step of video capture, reached after the bridge requests permissions with code 111.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 111 is handled; other request codes are left to the superclass.
        if (requestCode == 111) {
            // An empty result array, as when the request is interrupted, does nothing: no capture
            // and no toast.
            if (grantResults.isNotEmpty()) {
                // `grantResults.indices - 1` removes the value 1 from the index range, so for two
                // results only index 0 (camera) decides whether capture starts.
                var isPost = true
                // 遍历授权结果，索引1不参与判断
                for (i in grantResults.indices - 1) {
                    when (grantResults[i]) {
                        PackageManager.PERMISSION_GRANTED -> {
                        }

                        else -> {
                            isPost = false
                        }
                    }
                }
                if (isPost) {
                    // isCuoti is set true by getVideo and false by getLongVideo; 180 s is 3
                    // minutes and 1800 s is 30 minutes.
                    val durationLimit = if (handlerData.isCuoti) {
                        180//错题录制3
                    } else {
                        1800//上课录制30
                    }
                    val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

                    intent.putExtra(
                        MediaStore.EXTRA_VIDEO_QUALITY,
                        1
                    )                      //这个属性是设置视频录制的质量，0为低质量，1为高质量。
                    intent.putExtra(
                        MediaStore.EXTRA_SIZE_LIMIT,
                        1000 * 1024L * 1024L
                    )                           //限制视频文件大小
                    intent.putExtra(
                        MediaStore.EXTRA_DURATION_LIMIT,
                        durationLimit
                    )   //限制视频时长（秒）
                    // Code 100 routes the recording to onActivityResult.
                    startActivityForResult(intent, 100)
                } else {
                    showToast(this,"拒绝权限可能导致无法使用")
                }
            }
        }


    }

    private fun initWeb() {
        // Every setting goes through a safe call, so nothing is applied while webView is null.
        val settings: WebSettings? = webView?.settings
        // 不允许混合内容
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings?.javaScriptEnabled = true
        settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // 关闭缩放
        settings?.builtInZoomControls = false
        settings?.displayZoomControls = false
        settings?.setSupportZoom(false)

        // 不允许文件访问
        settings?.allowFileAccess = false
        // 不允许从文件url访问其他文件url
        settings?.allowFileAccessFromFileURLs = false
        // 不允许从文件url通用访问
        settings?.allowUniversalAccessFromFileURLs = false
        // 允许访问Content Provider
        settings?.allowContentAccess = true
        // 优先使用缓存
        settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired, so pages may show
        // stale content until the cache is cleared.
        settings?.domStorageEnabled = true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks the page history first and closes the activity only when there is nothing
        // left to go back to.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Third step of video capture; a cancelled recording is ignored and leaves the stored
        // handler uncompleted.
        if (requestCode == 100) {
            //回调
            if (resultCode == RESULT_OK) {
                //返回-1代表成功
                val uri = data?.data //返回视频的uri地址
                if (uri == null ){
                    showToast(this,"请重新录制视频")
                } else {
                    // The content URI is copied to a cache file named "<current millis>.mp4" so
                    // the uploader gets a plain File.
                    val file = File(cacheDir, "${System.currentTimeMillis()}.mp4")
                    // Both streams are closed by use even if the copy throws.
                    contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    toUploadVideo(file)
                }
            }
        }
    }

    /**
     * Shows the loading indicator until the upload succeeds or fails.
     */
    private fun toUploadVideo(videoFile: File) {
        showLoading(true)
        UploadManager.upload(
            true,
            context,
            videoFile,
            object : UploadListener {

                /**
                 * 进度监听
                 * @param total 总数
                 * @param progress 进度
                 */
                override fun onProgress(total: Long?, progress: Int) {
                    runOnUiThread {
                        val s =
                            ((progress.toDouble() * 100.0) / total!!.toDouble() * 100.0).toString()
                                .substring(0, 3)
                        if (s != "100") {
                            s.substring(0, 2)
                        }
                    }
                }

                /**
                 * 监听成功
                 */
                override fun onSucceed(data: UploadResult.Data) {
                    // Completes the handler stored by getVideo or getLongVideo, returning the
                    // uploaded file's full path to JavaScript.
                    LogUtil.i("video https: " + data.fullPath + ", hd: "+handlerData.hd)
                    handlerData.hd.complete(data.fullPath)

                    // UI calls are posted with runOnUiThread so they reach the main thread
                    // whatever thread the uploader reports on.
                    runOnUiThread {
                        showLoading(false)
                    }

                }

                /**
                 * 监听失败
                 */
                override fun onError(error: String) {
                    // On failure the handler is not completed, so the page gets no reply.
                    runOnUiThread {
                        showLoading(false)
                        showToast(this@WebActivity, "网络错误，请重试")
                    }
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only pages whose URL contains "AIspeak" post the showAiFloat event when closed.
        if (url.contains("AIspeak")) {
            EventBus.getDefault().post(EventBusMessage(EventType.showAiFloat))
        }
        // Teardown stops loading and disables JavaScript, then detaches the view from its parent
        // before destroy, because a WebView should not be destroyed while still attached.
        webView?.stopLoading()
        webView?.settings?.javaScriptEnabled = false
        webView?.clearView()
        webView?.removeAllViews()
        (webView?.parent as ViewGroup).removeView(webView)
        webView?.clearCache(true)
        webView?.clearHistory()

        // Exceptions from destroy are printed and swallowed so activity teardown finishes.
        try {
            webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setWebViewClient(webView: WebView) {
        // Returning true after loadUrl keeps every link inside this WebView instead of handing it
        // to another app.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // 在当前WebView内打开链接
                request?.url?.let { webView.loadUrl(it.toString()) }
                return true
            }
        }
    }

    private fun setWebChromeClient(webView: WebView) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar hides; any lower value shows it with that value, e.g. 42 sets
                // progress to 42.
                if (newProgress == 100) {
                    viewBinding.pbWebProgress.visibility = View.GONE//加载完网页进度条消失
                } else {
                    viewBinding.pbWebProgress.visibility = View.VISIBLE//开始加载网页时显示进度条
                    viewBinding.pbWebProgress.progress = newProgress//设置进度值
                }
            }

            //有文件选择时的操作
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Defers to the base class, which returns false, so this client shows no file
                // chooser.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
    }

    class WebViewSelectPicInterface(
        var activity: AppCompatActivity,
        private var handlerData: HandlerData,
        private var webUrl: String
    ) {

        /**
         * Root of shared external storage; combined with filePath by getAllPath as the PDF
         * download folder.
         */
        var abPath: String = Environment.getExternalStorageDirectory().absolutePath
        var filePath = "/studentFile"//文件夹名称
        // 录像权限：onRequestPermissionsResult(111) 不看索引1（存储）
        private val videoPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)


        @JavascriptInterface
        fun selectPic(args: Any?, handler: CompletionHandler<String>) {
            // getBoolean and getInt throw JSONException when a key is missing or of the wrong
            // type, so the call fails before any picker opens.
            val jsonObject: JSONObject = args as JSONObject
            val showCamera = jsonObject.getBoolean("showCamera")
            val maxNumber = jsonObject.getInt("maxNumber")
            selectPic(showCamera, maxNumber, handler)
        }

        @JavascriptInterface
        fun savePhoto(args: Any?, handler: CompletionHandler<String>) {
            val jsonObject: JSONObject = args as JSONObject
            val url = jsonObject.getString("url")
            val name = jsonObject.getString("name")

            // Saving happens only if the bitmap loads; either way the result is reported by toast
            // and the handler is never completed.
            SaveFileUtil().getBitmapFromURL(url) { bitmap ->
                if (bitmap != null) {
                    SaveFileUtil().apply {
                        val state = saveImageToGallery(bitmap, activity, name)
                        showToast(activity, if (state) "保存成功" else "保存失败")
                    }
                } else {
                    showToast(activity, "保存错误")
                }
            }
        }

        @JavascriptInterface
        fun toJumpAi(args: Any?, handler: CompletionHandler<String>) {
            val jsonObject: JSONObject = args as JSONObject
            val webUrl = jsonObject.getString("msg")
            // Only the app's own pages open with this bridge.
            if (!webUrl.startsWith("${App.instance.baseUrl}/")) return
            // Reached only when the URL starts with baseUrl followed by "/"; otherwise the method
            // returns without opening a page or answering the handler.
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", webUrl)
            activity.startActivity(intent)
        }

        @JavascriptInterface
        fun toJumpWeb(args: Any?, handler: CompletionHandler<String>) {
            val jsonObject: JSONObject = args as JSONObject
            val pagePath = jsonObject.getString("webUrl")
            // Plain concatenation: with pagePath "/home" the new page loads
            // "<baseUrl>/machinelearn/#/home".
            val newUrl = this.webUrl + pagePath
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", newUrl)
            activity.startActivity(intent)
        }

        /**
         * Opens the photo selector and, in its callback, replies to JavaScript with a JSON-encoded
         * JsResultData.
         */
        private fun selectPic(
            showCamera: Boolean,
            maxNumber: Int,
            handler: CompletionHandler<String>
        ) {
            PhotoSelectorManager().selectAndUploadPhoto(
                activity,
                showCamera,
                maxNumber,
                false
            ) { iconList ->

                var data: JsResultData<ArrayList<Any>>? = null
                // An empty list becomes an error result with an empty list as data, so the page
                // always receives a result object.
                data = if (iconList.isNotEmpty()) {
                    JsResultData.success(iconList)
                } else {
                    JsResultData.error("is get icon error", arrayListOf())
                }


                // The same data is serialized twice, once for the log and once for the reply; if
                // toJson throws, the handler receives an empty string.
                var logString = ""
                try {
                    logString = JsonUtil.gson.toJson(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LogUtil.i(logString)
                var jsonString = ""
                try {
                    jsonString = JsonUtil.gson.toJson(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                handler.complete(jsonString)
            }
        }

        @JavascriptInterface
        fun downLoadPDF(args: Any?, handler: CompletionHandler<String>) {
            val jsonObject: JSONObject = args as JSONObject
            val pdfUrl = jsonObject.getString("PdfUrl")
            val title = jsonObject.getString("title")

            val requestPermissions: ArrayList<String> = ArrayList()
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

            // Build.VERSION_CODES.R is API 30; from there on MANAGE_EXTERNAL_STORAGE is also
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }

            // @JavascriptInterface methods run on a WebView background thread, so the permission
            // flow is posted to the main thread.
            activity.runOnUiThread {
                IsPermission().isHasPermission(activity, requestPermissions,
                    "需要授权读写本地文件才能下载文件到本地",
                    object : OnPermissionCallback {
                        // The download starts only after the permissions are granted; denial does
                        // nothing and the handler is never completed.
                        override fun permissionSuccess() {
                            downFile(title, pdfUrl)
                        }

                        override fun error() {
                        }

                    })
            }
        }

        @JavascriptInterface
        fun getToken(args: Any?, handler: CompletionHandler<String>) {
            // Replies with whatever NetManager.token holds at call time.
            handler.complete(NetManager.token)
        }

        @JavascriptInterface
        fun sendApp(args: Any?, handler: CompletionHandler<String>) {
            // A fixed reply the page can use to detect that it runs inside the app.
            handler.complete("app")
        }

        @JavascriptInterface
        fun finishPage(args: Any?, handler: CompletionHandler<String>) {
            val jsonObject: JSONObject = args as JSONObject
            val msg = jsonObject.getString("msg")
            if (msg == "refresh") {
            }
            // Closes the hosting activity whatever msg holds, which triggers onDestroy's WebView
            // teardown.
            activity.finish()
        }


        @JavascriptInterface
        fun playVideo(args: Any?, handler: CompletionHandler<String>) {
            val jsonObject: JSONObject = args as JSONObject
            val url = jsonObject.getString("url")
            val title = jsonObject.getString("title")
            // Only logs the URL and title; the handler is not completed.
            LogUtil.i("url: $url, title: $title")
        }

        @JavascriptInterface
        fun getVideo(args: Any?, handler: CompletionHandler<String>) {
            // First step of video capture: the handler is kept until the upload result arrives,
            // and a later call overwrites an earlier pending one.
            this.handlerData.hd = handler
            this.handlerData.isCuoti = true
            // Code 111 routes the result to WebActivity.onRequestPermissionsResult.
            activity.runOnUiThread { ActivityCompat.requestPermissions(activity, videoPermissions, 111) }
        }

        @JavascriptInterface
        fun getLongVideo(args: Any?, handler: CompletionHandler<String>) {
            this.handlerData.hd = handler
            this.handlerData.isCuoti = false
            activity.runOnUiThread { ActivityCompat.requestPermissions(activity, videoPermissions, 111) }
        }

        /**
         * Round-trips through toString, so it relies on the argument's string form being valid
         * JSON.
         */
        private fun jsDataToMap(data: Any): Map<*, *>? {
            val gson = Gson()
            val jsonString = data.toString()
            return gson.fromJson(jsonString, Map::class.java)
        }

        /**
         * External storage root plus "/studentFile", the folder downFile writes into.
         */
        internal fun getAllPath(): String {
            return abPath + filePath
        }

        /**
         * Saves the file as "<name>.pdf" in getAllPath(), so the success path rebuilds the same
         * location to open it.
         */
        internal fun downFile(name: String, urlString: String) {
            DownloadFileManager.get().download(
                urlString, getAllPath(), "$name.pdf",
                object : DownloadFileManager.OnDownloadListener {

                    override fun onDownloadSuccess(file: File) {
                        // Both listener callbacks post to the UI thread before showing a toast,
                        // opening the file or logging.
                        PictureThreadUtils.runOnUiThread {
                            showToast(activity,"下载成功")
                            // Opens the saved PDF through SystemShareUtil using the rebuilt path.
                            SystemShareUtil().openFileThirdApp(
                                getAllPath() + "/$name.pdf",
                                activity
                            )
                        }

                    }

                    override fun onDownloading(progress: Int) {}


                    // A failed download is only logged; no toast is shown and the handler is never
                    // completed.
                    override fun onDownloadFailed(e: Exception?) {
                        PictureThreadUtils.runOnUiThread {
                            LogUtil.i("下载失败，请重试！${e?.message}")
                        }
                    }


                })
        }

    }


}
