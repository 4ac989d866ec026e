/*
 * Drives the AI tab, its floating button and the web page screen under Robolectric against the
 * stub server. Each test signs in through the base class helpers first. Local helpers open the
 * main screen, click a tab by index, and find the float as the one direct child of the content
 * root whose only visible text is AI. A page calls the app through the JavaScript bridge with a
 * JSON body whose _dscbstub names the callback. answer() then parses the data the app last passed
 * to window[cb], so each bridge call must be followed by idling or waiting before answer() sees a
 * result.
 */
package com.syvovik.parent

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.syvovik.parent.app.App
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.ui.activity.ImageActivity
import com.syvovik.parent.ui.activity.MainActivity
import com.syvovik.parent.ui.activity.TrainSubmitActivity
import com.syvovik.parent.ui.activity.WebActivity
import com.syvovik.parent.ui.dialog.AiInfoDialog
import com.syvovik.parent.ui.fragment.AiWorkFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J35-J39 the AI tab and its float, J40-J44 the web pages and their JavaScript bridge. */
class AiWebTest : AppTest() {

    /**
     * Waits for App.instance.childId to become non-empty, because the main screen fills it only
     * after the children answer arrives. settle() then drains the requests still running, so the
     * test starts on a quiet screen.
     */
    private fun openMain(account: String = "parent01", password: String = "123456"): MainActivity {
        signIn(account, password)
        val main = start(MainActivity::class.java)
        waitFor { App.instance.childId.isNotEmpty() }
        settle()
        return main
    }

    /**
     * The tab layout's first child is the strip holding one view per tab. Clicking the view at
     * index i runs the same listeners a user's tap on that tab would.
     */
    private fun tab(main: MainActivity, i: Int) =
        (main.findViewById<CommonTabLayout>(R.id.ctl_tab).getChildAt(0) as ViewGroup).getChildAt(i).performClick()

    /**
     * first throws if no AiWorkFragment has been added, and requireView throws if its view is not
     * created yet. Call it only after the main screen is set up.
     */
    private fun ai(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is AiWorkFragment }.requireView()

    /** The AI float the FloatingX stand-in puts into the screen's content, if shown. */
    private fun float(a: Activity): View? = a.findViewById<ViewGroup>(android.R.id.content).let { c ->
        (0 until c.childCount).map(c::getChildAt).firstOrNull { texts(it) == listOf("AI") }
    }

    /**
     * Peeks without consuming, so a later nextStartedActivity or next() still gets the same
     * intent. Returns null while nothing has been started.
     */
    private fun started(from: Activity): Intent? = shadowOf(from).peekNextStartedActivity()

    /**
     * Starts WebActivity with only the url extra, so a test reaches a page directly.
     */
    private fun web(url: String) = start(WebActivity::class.java, Intent().putExtra("url", url))

    /** A call from the page through the bridge; the answer comes back to window[cb]. */
    private fun WebActivity.js(method: String, data: String = "{}", cb: String = "cb") =
        webView!!.call(method, """{"data":$data,"_dscbstub":"$cb"}""")

    /** What the app last handed back to the page's callback [cb]. */
    private fun answer(web: WebActivity, cb: String = "cb"): Any? = shadowOf(web.webView).lastEvaluatedJavascript
        ?.takeIf { it.contains("window.$cb(") }
        ?.let { JSONObject(it.substringAfter("window.$cb(").substringBeforeLast(".data);")).opt("data") }

    /**
     * Writes into the app's cache directory, so the file exists before a Uri.fromFile pointing at
     * it is handed back as a camera result.
     */
    private fun file(name: String, bytes: ByteArray) = File(App.instance.cacheDir, name).apply { writeBytes(bytes) }

    // ---- AI tab

    @Test
    fun coachIntroTurnsOnCompanionService() {
        // This account's first flag is still true, as the next assertion checks, so the intro runs
        // instead of the normal AI page.
        val main = openMain("parent02", "654321")
        assertTrue(App.instance.first)
        tab(main, 1)
        idle(100)
        // Coming back to tab 0 while the intro is unfinished shows the toast checked next. toast()
        // reads only the latest toast.
        tab(main, 0)
        assertEquals("先查看完伴学服务哦~", toast())
        val page = ai(main)
        val next = page.findViewById<TextView>(R.id.next)
        // Nine seconds of looper time pass in 20 ms slices, each after a 2 ms real sleep, so the
        // timed intro text finishes before the button label is read.
        idle(9000)
        assertEquals("下一步 >", next.text.toString())
        // texts() returns one entry per visible non-blank TextView, so containsAll checks separate
        // text fragments, not one joined sentence.
        assertTrue(texts(page).containsAll(listOf("李小华 同学的家长您好，接下来我会持", "并进行统计和整理。")))
        next.performClick()
        idle(8000)
        assertTrue(texts(page).contains("周的学习进行一个复习和提升哦~"))
        assertEquals("开启伴学服务 >", next.text.toString())
        // The float must not be added before the companion service is turned on.
        assertNull(float(main))
        next.performClick()
        // single() fails if no AiInfoDialog, or more than one, has been shown, so the confirm
        // button pressed belongs to this click's dialog.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AiInfoDialog>().single()
        dialog.findViewById<View>(R.id.btnSure).performClick()
        assertFalse(dialog.isShowing)
        // The local flag flips at once, but the server row changes only through a request. So the
        // next line polls the stored row for userId 1002 until first is false.
        assertFalse(App.instance.first)
        waitFor { !server.store().find("parents", "userId", "1002").get("first").asBoolean }
        assertTrue(float(main) != null)
        // Tapping tab 0 after the intro leaves the pager on its first page.
        tab(main, 0)
        assertEquals(0, main.findViewById<ViewPager2>(R.id.vp_main).currentItem)
    }

    @Test
    fun weeklyWorkbookOpensPrintPageInBrowser() {
        val main = openMain()
        tab(main, 1)
        val page = ai(main)
        // dataView turns visible once the week's workbooks arrive. idle(100) then lets the pager
        // lay out its first page before its texts are read.
        waitFor { page.findViewById<View>(R.id.dataView).visibility == View.VISIBLE }
        idle(100)
        assertTrue(texts(page).contains("的提升作业本已备好，请督促张小明"))
        // The pager's first child holds the RecyclerView of workbooks. It has two items for the
        // default child.
        val list = page.findViewById<ViewGroup>(R.id.viewpager).getChildAt(0).findViewById<RecyclerView>(R.id.list)
        assertEquals(2, list.adapter!!.itemCount)
        // startsWith is used because the count label carries more text after the separator.
        assertTrue(texts(list).any { it.startsWith("题目数量: 12 | ") })
        list.getChildAt(0).findViewById<View>(R.id.allView).performClick()
        assertEquals("即将进入第三方应用", toast())
        // An ACTION_VIEW intent with data means the print page goes to an outside app, not to
        // WebActivity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val url = intent.data.toString()
        assertTrue(url, url.startsWith(server.url() + "/outputpdf/PrintWork?time="))
        // The query parameter is a JSON object with the ids: studentId 2001, classId 301 and
        // workbook id 9501.
        val query = JSONObject(intent.data!!.getQueryParameter("query")!!)
        assertEquals("2001", query.getString("studentId"))
        assertEquals("301", query.getString("classId"))
        assertEquals("9501", query.getString("id"))
    }

    @Test
    fun aiFeaturesOnlyForChildAtSchool6099() {
        // Only the login runs here, not openMain, so selectIndex can be set before MainActivity
        // reads it.
        signIn()
        // the second child (school 6100) is the chosen one
        App.instance.selectIndex = 1
        val main = start(MainActivity::class.java)
        waitFor { App.instance.childId == "2002" }
        idle(100)
        // For child 2002 no float is added.
        assertNull(float(main))
    }

    @Test
    fun trainingRecordsBySemester() {
        val main = openMain()
        tab(main, 1)
        ai(main).findViewById<View>(R.id.submit).performClick()
        // The click starts the records screen; next() then builds it from the intent that was
        // peeked here.
        waitFor { started(main) != null }
        val train = next<TrainSubmitActivity>(main)
        waitFor { train.bind.bookList.childCount > 0 }
        idle(100)
        assertTrue(texts(train.bind.bookList).any { it.startsWith("题目数量: ") })
        // Each bookList row holds its own listItem RecyclerView. The first entry's allView is the
        // one clicked.
        val row = train.bind.bookList.getChildAt(0).findViewById<RecyclerView>(R.id.listItem).getChildAt(0)
        row.findViewById<View>(R.id.allView).performClick()
        assertEquals("即将进入第三方应用", toast())
        val url = shadowOf(train).nextStartedActivity.data!!
        assertTrue(url.toString(), url.toString().startsWith(server.url() + "/outputpdf/PrintWork?time="))
        assertEquals("2001", JSONObject(url.getQueryParameter("query")!!).getString("studentId"))

        // an older semester without records shows the empty view
        train.bind.selectView.performClick()
        // The semester picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup, not the activity's views.
        val pop = shadowOf(app).latestPopupWindow
        val terms = pop.contentView.findViewById<RecyclerView>(R.id.reset)
        idle(100)
        // The last row of the term list is taken as the older semester. Clicking it reloads the
        // records.
        terms.getChildAt(terms.childCount - 1).findViewById<View>(R.id.allView).performClick()
        waitFor { train.bind.noDatView.visibility == View.VISIBLE }
        assertEquals(View.GONE, train.bind.refreshLayout.visibility)
    }

    @Test
    fun helpPictureOpensAndCloses() {
        val main = openMain()
        tab(main, 1)
        ai(main).findViewById<View>(R.id.tips).performClick()
        val image = next<ImageActivity>(main)
        // Waits until the picture has loaded into the image view before pressing back.
        waitFor { image.bind.image.drawable != null }
        image.bind.head.ivBack.performClick()
        assertTrue(image.isFinishing)
    }

    @Test
    fun floatOpensAiTutorAndComesBackAfter() {
        // The controller is built before signIn but set up after it. The same controller later
        // pauses and resumes the main screen around the web screen's lifetime.
        val mainC = Robolectric.buildActivity(MainActivity::class.java)
        signIn()
        val main = mainC.setup().get()
        waitFor { float(main) != null }
        float(main)!!.performClick()
        // The float is removed while the tutor page is open.
        assertNull(float(main))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(H5JumpHelpManager.getAiUrl(), intent.getStringExtra("url"))
        // The tutor URL carries the child's studentId 2001 and schoolId 6099 as JSON, with isAc=2
        // and phone=1.
        assertEquals(server.url() + "/machinelearn/#/xcxGateway/AIspeak?query={\"studentId\":\"2001\",\"schoolId\":\"6099\"}&isAc=2&phone=1",
            intent.getStringExtra("url"))
        // Main is paused, the web screen runs from the same intent and finishes on back, then main
        // resumes. The web controller is destroyed only after main has resumed.
        mainC.pause()
        val webC = Robolectric.buildActivity(WebActivity::class.java, intent).setup()
        assertEquals(intent.getStringExtra("url"), shadowOf(webC.get().webView).lastLoadedUrl)
        webC.get().onBackPressed()
        assertTrue(webC.get().isFinishing)
        webC.pause()
        mainC.resume()
        webC.stop().destroy()
        idle(100)
        // After main resumes, the float is back.
        assertTrue(float(main) != null)
    }

    // ---- web pages

    @Test
    fun pageBrowsesAndTalksToApp() {
        signIn()
        val url = server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&type=3&workId=501&phone=1"
        val web = web(url)
        // The test pushes each page into the shadow's history itself, so back navigation has
        // entries to step through.
        val shadow = shadowOf(web.webView)
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.pushEntryToHistory(url)
        // a link in the page opens in the same view
        val link = server.url() + "/machinelearn/#/xcx/details-test?studentId=2001&paperId=1&testId=0&phone=1"
        // true means the client loaded the link itself into the same WebView, as lastLoadedUrl
        // then shows.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web.webView, request(link)))
        assertEquals(link, shadow.lastLoadedUrl)
        shadow.pushEntryToHistory(link)

        // getToken answers with NetManager's token. The next-but-one assertion keeps the
        // comparison from passing on two empty strings.
        web.js("getToken")
        idle()
        assertEquals(NetManager.token, answer(web))
        assertTrue(NetManager.token.isNotEmpty())
        web.js("sendApp")
        idle()
        assertEquals("app", answer(web))
        // toJumpWeb takes a path. The app prefixes it with the server URL and /machinelearn/#,
        // then starts a new web screen.
        web.js("toJumpWeb", """{"webUrl":"/xcx/learning-weekly?studentId=2001"}""")
        assertEquals(server.url() + "/machinelearn/#/xcx/learning-weekly?studentId=2001",
            shadowOf(web).nextStartedActivity.getStringExtra("url"))
        web.js("toJumpAi", """{"msg":"$link"}""")
        assertEquals(link, shadowOf(web).nextStartedActivity.getStringExtra("url"))
        // another site does not open with the app's bridge
        web.js("toJumpAi", """{"msg":"https://www.example.com/"}""")
        assertNull(shadowOf(web).nextStartedActivity)

        // back goes back in the page's history first
        web.onBackPressed()
        assertFalse(web.isFinishing)
        assertEquals(url, web.webView!!.originalUrl)
        web.onBackPressed()
        assertTrue(web.isFinishing)

        // A fresh screen is used because the previous one is finishing.
        val other = web(url)
        other.js("finishPage", """{"msg":"refresh"}""")
        assertTrue(other.isFinishing)
    }

    /**
     * A main-frame GET with a user gesture, so the client's override can be called directly with
     * the link.
     */
    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun pagePicksAndUploadsPhotos() {
        signIn()
        val web = web(server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&phone=1")
        // Asks for up to two pictures with the camera offered.
        web.js("selectPic", """{"showCamera":true,"maxNumber":2}""")
        // The sizes and fill bytes differ, so the stored uploads can be told apart. Comparing as
        // sets below ignores upload order.
        val a = ByteArray(2000) { 1 }
        val b = ByteArray(3000) { 2 }
        pickPhotos(web, a, b)
        waitFor { answer(web) != null }
        val res = JSONObject(answer(web) as String)
        // Code 0 with two URLs means both pictures were uploaded.
        assertEquals(0, res.getInt("code"))
        val urls = res.getJSONArray("data").let { d -> (0 until d.length()).map(d::getString) }
        assertEquals(2, urls.size)
        val stored = urls.map { uploaded(it).toList() }.toSet()
        assertEquals(setOf(a.toList(), b.toList()), stored)
    }

    @Test
    fun photoPickErrorsReachThePage() {
        signIn()
        val web = web(server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&phone=1")
        // the picked picture cannot be read, so it cannot be uploaded
        web.js("selectPic", """{"showCamera":false,"maxNumber":1}""")
        // A null entry makes Gallery.openFile throw FileNotFoundException. The upload fails and
        // the page gets code 1 with an empty data array.
        pickPhotos(web, null)
        waitFor { answer(web) != null }
        val res = JSONObject(answer(web) as String)
        assertEquals(1, res.getInt("code"))
        assertEquals(0, res.getJSONArray("data").length())
    }

    @Test
    fun pageSavesImageToGallery() {
        signIn()
        val web = web(server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&phone=1")
        web.js("savePhoto", """{"url":"${server.url()}/static/page/10001.png","name":"page1"}""")
        waitFor { toast() != null }
        assertEquals("保存成功", toast())
        // The image is written through the content resolver, so the last insert carries its
        // display name: the given name plus .png.
        val insert = shadowOf(web.contentResolver).insertStatements.last()
        assertEquals("page1.png", insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))

        // A file missing on the server makes the save fail. Waiting for the exact error text
        // matters because the success toast stays the latest one until then.
        web.js("savePhoto", """{"url":"${server.url()}/static/none.png","name":"none"}""")
        waitFor { toast() == "保存错误" }
    }

    @Test
    fun pageDownloadsPdfAndOpensIt() {
        signIn()
        // Storage permissions are granted up front, so the download writes straight to shared
        // storage.
        grantStorage()
        val web = web(server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&phone=1")
        web.js("downLoadPDF", """{"PdfUrl":"${server.url()}/files/cards/2001-1001.pdf","title":"card1001"}""")
        waitFor { toast() == "下载成功" }
        // The file lands in studentFile under the external directory the base class adds, named by
        // the title plus .pdf.
        val file = File(Environment.getExternalStorageDirectory(), "studentFile/card1001.pdf")
        assertTrue(String(file.readBytes()).startsWith("%PDF"))
        val open = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertTrue(open.data.toString(), open.data.toString().endsWith("/studentFile/card1001.pdf"))
        // the download thread ends after its work
        waitFor { Thread.getAllStackTraces().values.none { s -> s.any { it.methodName == "onDownloadSuccess" } } }
    }

    @Test
    fun pageRecordsAndUploadsVideo() {
        signIn()
        val web = web(server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&phone=1")
        // getVideo asks for permissions with request code 111 before the camera opens. The test
        // answers that request itself.
        web.js("getVideo")
        idle()
        val ask = shadowOf(web).lastRequestedPermission
        assertEquals(111, ask.requestCode)
        val granted = IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        web.onRequestPermissionsResult(111, ask.requestedPermissions, granted)
        val camera = shadowOf(web).nextStartedActivity
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.action)
        // A short recording is limited to 180 seconds.
        assertEquals(180, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0))
        val video = file("rec.mp4", ByteArray(3000) { it.toByte() })
        // receiveResult hands the file Uri to the screen's result handler, which uploads it. The
        // page then gets the uploaded URL under /files/.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        waitFor { answer(web) != null }
        val url = answer(web) as String
        assertTrue(url, url.startsWith(server.url() + "/files/"))
        assertTrue(uploaded(url).contentEquals(video.readBytes()))
    }

    @Test
    fun videoRecordingRules() {
        signIn()
        val web = web(server.url() + "/machinelearn/#/xcx/details-work?studentId=2001&phone=1")
        // getLongVideo follows the same permission path but sets a 1800 second limit.
        web.js("getLongVideo")
        idle()
        val ask = shadowOf(web).lastRequestedPermission
        // a denied camera stops here
        web.onRequestPermissionsResult(111, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals("拒绝权限可能导致无法使用", toast())
        // started() only peeks, and any screen started after the refusal must not be the video
        // camera.
        assertTrue(started(web)?.action != MediaStore.ACTION_VIDEO_CAPTURE)
        val granted = IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        web.onRequestPermissionsResult(111, ask.requestedPermissions, granted)
        val camera = shadowOf(web).nextStartedActivity
        assertEquals(1800, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0))
        // the camera returns no video
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, Intent())
        assertEquals("请重新录制视频", toast())
    }
}
