/*
 * Drives MainActivity while signed in, against the test server. Three tests cover the update
 * offer: they edit the appVersions rows so the server reports a newer build, then watch
 * DownloadManager's dialog, the downloaded file and the notification. The fourth test covers tab
 * switching and the double back press that leaves the app. Each test edits the store before
 * openMain starts the screen.
 */
package com.syvovik.parent

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.syvovik.parent.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** J50 the update check, J51 the tab bar and leaving. */
class MainTest : AppTest() {

    private fun openMain(): MainActivity {
        signIn()
        return start(MainActivity::class.java)
    }

    /**
     * The path where the test expects the download. DownloadManager.run writes apkName into the
     * external cache dir, or into the cache dir when that is null, and this helper uses the same
     * fallback.
     */
    private fun apk(main: MainActivity) = File(main.externalCacheDir ?: main.cacheDir, "app1.0.1.apk")

    private fun notifications(main: MainActivity) =
        shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun offeredUpdateIsDownloaded() {
        server.store().rows("appVersions").forEach { it.addProperty("preversion", "1.0.0") } // the app's version
        val main = openMain()
        // Lets 3100 ms of app time pass before the dialog is looked for.
        idle(3100)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("发现新版v1.0.1", "1. 修复已知问题\n2. 优化使用体验", "升级", "取消")))
        assertFalse(apk(main).exists()) // nothing is fetched before the user chooses
        // The positive button starts DownloadManager.run on its own thread. That thread posts the
        // notification before fetching, so the test waits for both a non-empty file and a
        // notification.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { apk(main).length() > 0 && notifications(main).isNotEmpty() }
    }

    @Test
    fun newerVersionCodeAboveTwentyIsOffered() {
        // The installed versionCode is 25 and the offered one is 26. download() returns early only
        // when apkVersionCode is at most the installed code, so 26 > 25 shows the dialog.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 25
        server.store().rows("appVersions").forEach { it.addProperty("preversion", "1.0.0"); it.addProperty("versionCode", "26") }
        openMain()
        idle(3100)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    }

    @Test
    fun noUpdateOfferedStartsNothing() {
        val main = openMain()
        idle(4000)
        assertFalse(apk(main).exists())
        assertTrue(notifications(main).isEmpty())
        assertFalse(main.isFinishing)
    }

    @Test
    fun tabsSwitchAndBackTwiceLeaves() {
        val main = openMain()
        val tabs = main.findViewById<CommonTabLayout>(R.id.ctl_tab)
        val pager = main.findViewById<ViewPager2>(R.id.vp_main)
        val tab = { i: Int -> (tabs.getChildAt(0) as ViewGroup).getChildAt(i).performClick() }
        // MainActivity opens on page 2. Clicking child 0 of the tab strip's first child moves the
        // pager to page 0.
        assertEquals(2, pager.currentItem)
        tab(0)
        assertEquals(0, pager.currentItem)

        // The first back press only shows the toast. After 2100 ms the next press counts as a
        // first press again, so only a press right after it finishes the activity.
        main.onBackPressed()
        assertEquals(main.getString(R.string.again_click_back_then_close), toast())
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
