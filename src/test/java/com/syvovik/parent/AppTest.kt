package com.syvovik.parent

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.R as PS
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.ui.activity.LoginActivity
import com.syvovik.parent.utils.MMKVUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration

/**
 * Base of the job tests: the app runs under Robolectric against the server stand-in, started on a
 * free port and named to the app by the same settings a user gives (app.baseUrl, app.updateHost, app.assetHost).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("app.baseUrl", server.url())
            System.setProperty("app.updateHost", server.url())
            System.setProperty("app.assetHost", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Before
    fun resetProcessState() {
        // Each test is a fresh process: no token in memory, no subscribers left from earlier tests.
        server.reset()
        // The app is current unless a test offers it an update (J50): no update dialog covers the screen under test.
        server.store().rows("appVersions").forEach { it.addProperty("preversion", "0.9.0") }
        NetManager.token = ""
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the roots of the first process's storage; this test's storage is new.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The picture selector ignores a call within 600 ms of its last one (a static kept across tests).
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000)
        // What a device has and Robolectric lacks: shared storage, and the groups PermissionX's dialog names.
        ShadowEnvironment.addExternalDir("sdcard")
        listOf("STORAGE", "CAMERA").forEach {
            shadowOf(app.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply { name = "android.permission-group.$it"; labelRes = android.R.string.untitled })
        }
    }

    /** Lets the answers still under way land in this test, not in the next one's set-up. */
    @After
    fun drainRequests() = settle()

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    /** Runs the main looper for [ms] of app time, giving the network threads real time to answer. */
    fun idle(ms: Long = 0) {
        var left = ms
        do {
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 20)))
            left -= 20
        } while (left > 0)
    }

    /** Runs the main looper until [done] holds, at most [ms] of real time. */
    fun waitFor(ms: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Runs the main looper until no request is under way and nothing is left to do now. */
    fun settle() {
        val calls = (NetManager.retrofit.callFactory() as okhttp3.OkHttpClient).dispatcher()
        waitFor { calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Opens the screen [from] started last, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no screen started", intent)
        return start(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /** Signs in on the login screen with account and password, as a user does; returns that screen. */
    fun signIn(account: String = "parent01", password: String = "123456"): LoginActivity {
        MMKVUtil.saveBoolean("isAgreePrivacy", true)
        val login = start(LoginActivity::class.java)
        login.viewBinding.run {
            numberLogin.performClick()
            setAccount.setText(account)
            setPwd.setText(password)
            cbAgreement.isChecked = true
            sbLogin.performClick()
        }
        waitFor { MMKVUtil.isLogin() }
        return login
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The bytes the server stand-in stored for an upload, by the URL it answered. */
    fun uploaded(url: String): ByteArray = server.store().files[url.substringAfter("/files/")]!!

    /** The network is down while [block] runs: requests fail to connect. Then the server is back as it was. */
    fun offline(block: () -> Unit) {
        val down = server
        val port = down.port()
        down.stop()
        try {
            block()
        } finally {
            server = StubServer.start(port)
            listOf("store", "api").forEach { StubServer::class.java.getDeclaredField(it).apply { isAccessible = true }.let { f -> f.set(server, f.get(down)) } }
        }
    }

    /**
     * Picks on the picture selector [from] started, as a user does: the photo access it asks for is granted,
     * the gallery (the media store holding [photos], null for one whose bytes cannot be read) shows a row for
     * each, every row is ticked and 完成 pressed.
     */
    fun pickPhotos(from: Activity, vararg photos: ByteArray?) {
        Robolectric.setupContentProvider(Gallery::class.java, "media").photos = photos.toList()
        val picker: PictureSelectorSupporterActivity = next(from)
        // the system's permission screen, answered Allow
        val ask = shadowOf(picker).nextStartedActivityForResult
        val asked = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertTrue(asked.contains(Manifest.permission.READ_MEDIA_IMAGES))
        shadowOf(app).grantPermissions(*asked)
        picker.onRequestPermissionsResult(ask.requestCode, asked, IntArray(asked.size))
        val grid = picker.findViewById<RecyclerView>(PS.id.recycler)
        val ticks = {
            grid.measure(0, 0); grid.layout(0, 0, 1000, 4000)
            (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<View>(PS.id.btnCheck) }
        }
        waitFor { ticks().size == photos.size }
        ticks().forEach { it.performClick() }
        val done = picker.findViewById<View>(PS.id.ps_complete_select)
        assertTrue(done.isEnabled)
        done.performClick()
    }
}

/** The device's media store as the picture selector reads it: an image row per photo, its bytes at content://media/external/images/media/<id>. */
class Gallery : ContentProvider() {
    var photos: List<ByteArray?> = emptyList()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, cancel: CancellationSignal?): Cursor =
        MatrixCursor(projection).apply {
            // the media table's first page holds every row, later pages none
            if (uri != MediaStore.Files.getContentUri("external") || args?.getString("android:query-arg-sql-limit")?.endsWith(" offset 0") == false) return@apply
            photos.forEachIndexed { i, bytes ->
                val row = mapOf(MediaStore.MediaColumns._ID to i + 1L, MediaStore.MediaColumns.MIME_TYPE to "image/png",
                    MediaStore.MediaColumns.SIZE to (bytes?.size ?: 2048), MediaStore.MediaColumns.DISPLAY_NAME to "photo${i + 1}.png",
                    MediaStore.MediaColumns.BUCKET_ID to 1L, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Camera")
                addRow(projection!!.map { row[it] })
            }
        }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        query(uri, projection, null as Bundle?, null)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // a device takes its time to open a photo; the picker names each sandbox copy by the millisecond
        Thread.sleep(2)
        val bytes = photos[uri.lastPathSegment!!.toInt() - 1] ?: throw FileNotFoundException(uri.toString())
        val file = File(context!!.cacheDir, "gallery-" + uri.lastPathSegment).apply { writeBytes(bytes) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The texts a user sees under [view]. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The visible text view under [root] that shows exactly [text]. */
fun showing(root: View, text: String): View? = when {
    root.visibility != View.VISIBLE -> null
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { showing(root.getChildAt(it), text) }
    else -> null
}

/** Clicks [v], or the nearest view around it that takes clicks (its list row). */
fun clickRow(v: View) {
    var row = v
    while (!row.hasOnClickListeners()) row = row.parent as View
    row.performClick()
}
