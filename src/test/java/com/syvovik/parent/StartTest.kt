/*
 * Covers the splash screen's consent flow on a fresh store and again with isAgreePrivacy already
 * saved. On a first start the privacy dialog appears only after about a second, and accepting it
 * saves the flag. A further second then finishes the splash and opens MainActivity, which opens
 * LoginActivity since these tests never call signIn. With the flag already saved, no dialog
 * appears and MainActivity starts directly.
 */
package com.syvovik.parent

import com.syvovik.parent.ui.activity.LoginActivity
import com.syvovik.parent.ui.activity.MainActivity
import com.syvovik.parent.ui.activity.SplashActivity
import com.syvovik.parent.ui.dialog.PrivacyDialog
import com.syvovik.parent.utils.MMKVUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {

    @Test
    fun firstStartAsksConsentThenOpensMainAndLogin() {
        val splash = start(SplashActivity::class.java)
        // Nothing shows at once; the dialog appears only after the 1100 ms idle below.
        assertNull(ShadowDialog.getLatestDialog())
        idle(1100)
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.btnSure).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(MMKVUtil.getBoolean("isAgreePrivacy", false))
        idle(1100)
        assertTrue(splash.isFinishing)
        val main = next<MainActivity>(splash)
        next<LoginActivity>(main)
    }

    @Test
    fun laterStartSkipsConsent() {
        MMKVUtil.saveBoolean("isAgreePrivacy", true)
        val splash = start(SplashActivity::class.java)
        idle(1100)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(shadowOf(splash).nextStartedActivity.component!!.className.endsWith("MainActivity"))
    }
}
