/*
 * Exercises the My tab and the screens it reaches (messages, settings, account deletion, about,
 * feedback, profile), plus saving QR codes. Everything runs against the test server's store: tests
 * seed or edit it before starting an activity, then read it afterwards to check what the app sent.
 * The helpers open MainActivity signed in and bind MyFragment's view, lay out a RecyclerView so
 * every row exists, build message rows from a stored one, and decline PermissionX's reason dialog.
 * Permissions are granted or declined per test, so the same click or long press ends either in a
 * save or upload, or in a toast.
 */
package com.syvovik.parent

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.luck.picture.lib.config.SelectorProviders
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syvovik.parent.databinding.FragmentMyBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.ui.activity.AboutUsActivity
import com.syvovik.parent.ui.activity.DelAccActivity
import com.syvovik.parent.ui.activity.FeedbackActivity
import com.syvovik.parent.ui.activity.LoginActivity
import com.syvovik.parent.ui.activity.MainActivity
import com.syvovik.parent.ui.activity.MessageActivity
import com.syvovik.parent.ui.activity.MessageDetailActivity
import com.syvovik.parent.ui.activity.PhotoPreviewActivity
import com.syvovik.parent.ui.activity.SettingActivity
import com.syvovik.parent.ui.activity.UserCenterActivity
import com.syvovik.parent.ui.activity.WebActivity
import com.syvovik.parent.ui.dialog.ImageDialog
import com.syvovik.parent.ui.fragment.MyFragment
import com.syvovik.parent.utils.MMKVUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J13-J18 and J23: the My tab, messages, settings and profile. */
class MyTabTest : AppTest() {
    private fun str(id: Int) = app.getString(id)

    /**
     * Signs in, starts MainActivity and binds the view of its MyFragment. single() fails the test
     * if there is no such fragment or more than one.
     */
    private fun my(): Triple<MainActivity, MyFragment, FragmentMyBinding> {
        signIn()
        val main = start(MainActivity::class.java)
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
        return Triple(main, my, FragmentMyBinding.bind(my.requireView()))
    }

    /**
     * Grants storage through the base class's helper and the camera directly, before the tap that
     * would otherwise raise PermissionX's dialog.
     */
    private fun grant() {
        grantStorage()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Declines PermissionX's reason dialog. */
    private fun decline() {
        // Takes the latest dialog, so call this right after the action that raised PermissionX's
        // dialog, with idle() before it so the dialog has appeared.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(com.permissionx.guolindev.R.id.negativeBtn).performClick()
        idle()
    }

    private fun rows(list: RecyclerView): List<View> {
        // Lays the list out in a 1000 by 4000 box so every adapter position gets a view holder. A
        // row outside that box would make findViewHolderForAdapterPosition return null, and the !!
        // would throw.
        list.requestLayout(); list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Copies the first stored message so the new row has every field, then gives it its own id, a
     * status and a fixed time. In these tests status 2 rows count toward the unread badge, and
     * status 1 marks a row read.
     */
    private fun message(id: Int, status: Int) = server.store().rows("messages").first().deepCopy().apply {
        addProperty("messageId", id); addProperty("status", status); addProperty("addTime", "2020-01-01 08:00")
    }

    /** The first page, then again after the pull-to-refresh the screen starts by itself. */
    private fun loaded(messages: MessageActivity, n: Int) {
        waitFor { messages.adapter.data.size == n }
        idle(1000)
        waitFor { messages.adapter.data.size == n }
    }

    /**
     * nextStartedActivity removes each intent as it returns it, so the sequence ends at the first
     * null and the queue is left empty. Some tests call this only to drain earlier starts before a
     * click.
     */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    // ---- J17 the My tab

    @Test
    fun myTabShowsUnreadCountChildAndPenCard() {
        val (_, _, v) = my()
        waitFor { v.count.visibility == View.VISIBLE && v.tvName.text == "张小明的家长" }
        // The seeded store holds two unread messages, so the badge reads 2.
        assertEquals("2", v.count.text)
        assertEquals("添加", v.btnPass.text.toString())
        assertTrue(MMKVUtil.getString("userInfo").contains("13800000001"))
    }

    @Test
    fun unreadBadgeCapsAt99AndHidesWhenNoneUnread() {
        // 98 added unread rows plus the 2 seeded make 100, which is above the cap, so the badge
        // shows 99+.
        repeat(98) { server.store().table("messages").add(message(10000 + it, 2)) }
        val (_, _, v) = my()
        waitFor { v.count.text == "99+" }
        // Marks every row read. The test expects the EventBusMessage(1) post to reload the tab,
        // after which no unread rows hide the badge.
        server.store().rows("messages").forEach { it.addProperty("status", 1) }
        EventBus.getDefault().post(EventBusMessage(1))
        waitFor { v.count.visibility == View.GONE }
    }

    @Test
    fun expiredTokenSendsBackToLogin() {
        signIn()
        // The keys are copied with toList before removal, since removing from the map while
        // iterating its key set would throw. The local sign-in stays, so only the server refuses
        // the token.
        server.store().tokens().keySet().toList().forEach { server.store().tokens().remove(it) }
        val main = start(MainActivity::class.java)
        waitFor { ShadowToast.showedToast("账号失效，请重新登录") }
        assertFalse(MMKVUtil.isLogin())
        assertTrue(started(main).any { it.component!!.className == LoginActivity::class.java.name })
    }

    // ---- J18 messages

    @Test
    fun readingAnUnreadMessageLowersTheBadge() {
        val (main, _, v) = my()
        waitFor { v.count.text == "2" }
        // Drains earlier starts so that next(main) below returns MessageActivity.
        started(main)
        v.llMessage.performClick()
        // Peeks without removing, keeping the request for receiveResult below while next() still
        // finds the activity.
        val request = shadowOf(main).peekNextStartedActivityForResult().intent
        val messages: MessageActivity = next(main)
        loaded(messages, 4)
        assertEquals(listOf(9001L, 9003L, 9002L, 9004L), messages.adapter.data.map { it.messageId })
        val list = messages.findViewById<RecyclerView>(R.id.penListRecycler)
        // Row 0 is message 9001, which is unread. Clicking it marks it read on the server before
        // the detail screen opens.
        rows(list)[0].findViewById<View>(R.id.allView).performClick()
        waitFor { shadowOf(messages).peekNextStartedActivity() != null }
        assertEquals(1, server.store().find("messages", "messageId", 9001)!!.get("status").asInt)
        val detail: MessageDetailActivity = next(messages)
        assertTrue(texts(detail.window.decorView).containsAll(listOf("作业通知", "数学老师布置了新作业：时分秒 课后练习", "王老师")))
        messages.onBackPressed()
        // Robolectric does not pass results between activities by itself, so MessageActivity's
        // result is handed to main by hand. The badge then drops from 2 to 1.
        shadowOf(main).receiveResult(request, shadowOf(messages).resultCode, shadowOf(messages).resultIntent)
        waitFor { v.count.text == "1" }
    }

    @Test
    fun messageListPagesAndOpensWebPages() {
        (1..8).forEach { server.store().table("messages").add(message(9100 + it, 1)) }
        signIn()
        val messages = start(MessageActivity::class.java)
        val refresh = messages.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // 8 added rows plus the 4 seeded make 12. The first page holds 10, so the load-more must
        // bring the last 2.
        loaded(messages, 10)
        refresh.autoLoadMore()
        idle(1000)
        waitFor { messages.adapter.data.size == 12 }
        val list = messages.findViewById<RecyclerView>(R.id.penListRecycler)
        // Finds a row by message id rather than by position, because paging changes positions.
        val at = { id: Long -> rows(list)[messages.adapter.data.indexOfFirst { it.messageId == id }].findViewById<View>(R.id.allView) }
        at(9004).performClick()
        val test = shadowOf(messages).nextStartedActivity
        assertEquals(WebActivity::class.java.name, test.component!!.className)
        // Passing the URL as the assert message prints it when the check fails.
        assertTrue(test.getStringExtra("url")!!, test.getStringExtra("url")!!.contains("paperId=901&testId=9901"))
        at(9002).performClick()
        waitFor { shadowOf(messages).peekNextStartedActivity() != null }
        assertTrue(shadowOf(messages).nextStartedActivity.getStringExtra("url")!!.contains("details-work?studentId=2001&type=1&workId=502"))
    }

    @Test
    fun messageRefusalIsShownAndEmptyListShowsNoData() {
        signIn()
        val messages = start(MessageActivity::class.java)
        waitFor { messages.adapter.data.size == 4 }
        // The row stays in the list but is gone from the store, so clicking it gets the server's
        // refusal toast and opens nothing.
        server.store().table("messages").remove(server.store().find("messages", "messageId", 9001))
        rows(messages.findViewById(R.id.penListRecycler))[0].findViewById<View>(R.id.allView).performClick()
        waitFor { toast() == "消息不存在" }
        assertNull(shadowOf(messages).nextStartedActivity)

        // Empties the table through a copy, as in the token test. The new MessageActivity then
        // shows noDatView in place of the list.
        server.store().table("messages").let { t -> t.toList().forEach { t.remove(it) } }
        val empty = start(MessageActivity::class.java)
        waitFor { empty.findViewById<View>(R.id.noDatView).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.refreshLayout).visibility)
    }

    // ---- J23 QR codes

    @Test
    fun qrCodeIsSavedOnLongPress() {
        grant()
        val (_, _, v) = my()
        v.llGuanzhu.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ImageDialog
        assertEquals(str(R.string.zxb_account), dialog.findViewById<TextView>(R.id.title).text)
        // The long press saves the image as a MediaStore insert, whose display name is checked
        // below, and closes the dialog.
        dialog.findViewById<View>(R.id.iv_img).performLongClick()
        waitFor { toast() == str(R.string.save_success) }
        assertFalse(dialog.isShowing)
        val saved = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals("公众号二维码.png", saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
    }

    @Test
    fun qrCodeSaveNeedsStoragePermission() {
        // Nothing is granted here, so the long press raises PermissionX's reason dialog, which
        // decline() answers.
        val (_, _, v) = my()
        v.llHezuo.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ImageDialog
        assertEquals(str(R.string.cooperative_association), dialog.findViewById<TextView>(R.id.title).text)
        dialog.findViewById<View>(R.id.iv_img).performLongClick()
        idle()
        decline()
        assertEquals(str(R.string.need_agree_then_save_icon), toast())
        // Declining leaves the dialog open and inserts nothing.
        assertTrue(dialog.isShowing)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    // ---- J13 account deletion, J14 about

    @Test
    fun deletionRequestDialsOnlyAfterTick() {
        val setting = start(SettingActivity::class.java)
        setting.viewBinding.llZhuxiao.performClick()
        val del: DelAccActivity = next(setting)
        del.viewBinding.agree.performClick()
        // Pressing agree before the tick starts nothing. Tapping isAgree checks cbAgreement, and
        // only then does agree open the dialer with the fixed number.
        assertNull(shadowOf(del).nextStartedActivity)
        del.viewBinding.isAgree.performClick()
        assertTrue(del.viewBinding.cbAgreement.isChecked)
        del.viewBinding.agree.performClick()
        val dial = shadowOf(del).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:010-55500100", dial.dataString)
    }

    @Test
    fun aboutShowsVersion() {
        val setting = start(SettingActivity::class.java)
        setting.viewBinding.llGuanyu.performClick()
        val about: AboutUsActivity = next(setting)
        assertEquals("V1.0.0", about.binding.tvVersion.text.toString())
    }

    // ---- J15 feedback

    private fun feedback(): FeedbackActivity {
        // Signs in first, because the submit carries the user id that the stored row is checked
        // against.
        signIn()
        val setting = start(SettingActivity::class.java)
        setting.viewBinding.llFankui.performClick()
        return next(setting)
    }

    @Test
    fun feedbackWithScreenshotIsStored() {
        grant()
        val fb = feedback()
        val rv = fb.viewBinding.rvScreenshot
        // With no screenshot picked, row 0 is the add slot. Clicking it opens the picker, which
        // pickPhotos answers.
        rows(rv)[0].findViewById<View>(R.id.iv_img).performClick()
        // 2000 bytes of value 7, compared below with the bytes the server stored for the upload.
        val shot = ByteArray(2000) { 7 }
        pickPhotos(fb, shot)
        // One picture makes two rows: the picture at position 0, with its delete button shown, and
        // the add slot after it.
        waitFor { rv.adapter!!.itemCount == 2 && rows(rv)[0].findViewById<View>(R.id.iv_img_del).visibility == View.VISIBLE }
        rows(rv)[0].findViewById<View>(R.id.iv_img).performClick()
        val preview: PhotoPreviewActivity = next(fb)
        // The preview counts pictures only, so it reads 1/1 although the list has two rows.
        assertEquals("图片预览(1/1)", preview.viewBinding.head.tvTitle.text.toString())
        fb.viewBinding.etSuggest.setText("二维码打不开")
        fb.viewBinding.edNumber.setText("13800000001")
        fb.viewBinding.btConfirm.performClick()
        waitFor { fb.isFinishing }
        assertEquals(str(R.string.commit_success), toast())
        val row: JsonObject = server.store().rows("feedback").single()
        assertEquals(listOf("1001", "二维码打不开", "13800000001"), listOf("userId", "content", "mobile").map { row.get(it).asString })
        val img = row.getAsJsonArray("img").single().asString
        // The screenshot must be uploaded first, and its server URL is what img carries.
        assertTrue(img, img.startsWith(server.url() + "/files/"))
        assertTrue(uploaded(img).contentEquals(shot))
    }

    @Test
    fun feedbackChecksTextPermissionAndScreenshotCount() {
        val fb = feedback()
        // Empty text is refused with a toast before anything else is checked.
        fb.viewBinding.btConfirm.performClick()
        assertEquals(str(R.string.please_input_feed), toast())
        fb.viewBinding.etSuggest.setText("abc")
        // The counter shows the typed length over the 200 limit, so abc gives 3/200.
        assertEquals("3/200", fb.viewBinding.tvSuggestWordNumber.text.toString())

        val rv = fb.viewBinding.rvScreenshot
        // Without permissions the add slot raises PermissionX's dialog, and declining it gives the
        // permission_need_user toast.
        rows(rv)[0].findViewById<View>(R.id.iv_img).performClick()
        idle()
        decline()
        assertEquals(str(R.string.permission_need_user), toast())

        grant()
        rows(rv)[0].findViewById<View>(R.id.iv_img).performClick()
        // Four pictures with distinct bytes fill the list: four rows, each with delete shown, so
        // there is no add slot at four.
        pickPhotos(fb, *Array(4) { n -> ByteArray(2000) { n.toByte() } })
        waitFor { rv.adapter!!.itemCount == 4 && rows(rv).all { it.findViewById<View>(R.id.iv_img_del).visibility == View.VISIBLE } }
        // Deleting one picture leaves three and brings the add slot back as row 3, with its delete
        // hidden. Clicking it limits the picker to 4 - 3 = 1 more picture.
        rows(rv)[0].findViewById<View>(R.id.iv_img_del).performClick()
        idle()
        assertEquals(View.INVISIBLE, rows(rv)[3].findViewById<View>(R.id.iv_img_del).visibility)
        rows(rv)[3].findViewById<View>(R.id.iv_img).performClick()
        assertEquals(1, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        // Nothing was submitted, so the store has no feedback row.
        assertTrue(server.store().rows("feedback").isEmpty())
    }

    // ---- J16 profile

    @Test
    fun profileShowsUserAndAvatarChanges() {
        grant()
        val (main, _, v) = my()
        waitFor { v.tvName.text == "张小明的家长" }
        // Drains earlier starts so that next(main) returns UserCenterActivity.
        started(main)
        v.llCenter.performClick()
        val uc: UserCenterActivity = next(main)
        val b = uc.viewBinding
        // The profile fields of the seeded parent, userId 1001.
        assertEquals(listOf("张伟", "13800000001", "1001", "男", "三年级1班"),
            listOf(b.tvNickname, b.tvMobile, b.tvAccount, b.tvSet, b.tvClass).map { it.text.toString() })
        b.llHead.performClick()
        val head = ByteArray(3000) { 5 }
        pickPhotos(uc, head)
        // The avatar upload writes the file URL into the parent's ico field, which starts empty.
        waitFor { server.store().find("parents", "userId", "1001")!!.get("ico").asString.isNotEmpty() }
        val ico = server.store().find("parents", "userId", "1001")!!.get("ico").asString
        assertTrue(uploaded(ico).contentEquals(head))
    }

    @Test
    fun avatarChangeNeedsPermissionAndAPicture() {
        signIn()
        val uc = start(UserCenterActivity::class.java)
        uc.viewBinding.llHead.performClick()
        idle()
        decline()
        // Declining gives the permission_need_ahead toast. After granting, the same click opens
        // the picker.
        assertEquals(str(R.string.permission_need_ahead), toast())
        grant()
        uc.viewBinding.llHead.performClick()
        // the picture picked cannot be read, so nothing is uploaded
        pickPhotos(uc, null)
        waitFor { toast() == str(R.string.update_error) }
        assertEquals("", server.store().find("parents", "userId", "1001")!!.get("ico").asString)
    }
}
