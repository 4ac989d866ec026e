/*
 * Tests the card binding page, switching the child, and adding and editing a child against the
 * stub server. The store's students and cards tables are read directly to check what each request
 * saved. Helpers lay views out at 1080 by 1920 before searching them, so RecyclerView rows exist.
 * They tap a row by its text once it shows, and walk the school, grade and class dialogs in order.
 * cardPage opens the detail of student 2001 and waits until the card page shows the school's range
 * and the expected card count, so each card test starts from a loaded page.
 */
package com.syvovik.parent

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.permissionx.guolindev.dialog.RationaleDialog
import com.syvovik.parent.app.App
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.ui.activity.BindCardActivity
import com.syvovik.parent.ui.activity.ChildDetailActivity
import com.syvovik.parent.ui.activity.CreateClassInfoActivity
import com.syvovik.parent.ui.activity.MainActivity
import com.syvovik.parent.ui.activity.MyChildActivity
import com.syvovik.parent.ui.dialog.LoadingDialog
import com.syvovik.parent.ui.dialog.UnBindDialog
import com.syvovik.parent.ui.fragment.AiWorkFragment
import com.syvovik.parent.ui.fragment.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Store.list
import stubserver.Store.num
import java.io.File

/** J7-J10 the card page, J19/J20 switching the child, J21 adding and J22 editing a child. */
class ChildrenTest : AppTest() {
    /**
     * Passed as the number extra when the registration and card pages are started directly. It is
     * checked to reach the registration page opened again.
     */
    private val phone = "13800000001"

    /**
     * The !! fails when the student is no longer in the store, as after a test removes it.
     */
    private fun student(id: Int) = server.store().find("students", "studentId", id)!!
    /**
     * Page numbers of the student's cards, sorted so comparisons do not depend on insertion order.
     * num gives 0 for a missing field.
     */
    private fun cards(id: Int) = server.store().rows("cards").filter { num(it, "studentId", 0) == id }.map { num(it, "pageNum", 0) }.sorted()
    /**
     * Adds a card row straight to the store, bypassing the app, to set up taken or already bound
     * cards. pageId repeats the number as a string.
     */
    private fun addCard(n: Int, id: Int) = server.store().table("cards").add(JsonObject().apply {
        addProperty("pageNum", n); addProperty("pageId", "$n"); addProperty("studentId", id); addProperty("type", "2")
    })
    /**
     * Exact 1080 by 1920 measure specs plus a layout pass let a RecyclerView create and bind its
     * rows. Without them there are no row views to search.
     */
    private fun lay(v: View) {
        v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /** Taps the row under [root] showing [text], once it is there. */
    private fun tap(root: View, text: String) {
        // Lays out again on every poll, because rows arrive after a request and are bound only in
        // a new layout pass.
        waitFor { lay(root); showing(root, text) != null }
        clickRow(showing(root, text)!!)
    }

    /**
     * Only the latest dialog is searched, so the pickers must open one dialog at a time.
     */
    private fun dialogList(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the !!
     * fails for a row outside the 1920 pixel high area.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        lay(rv)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Picks school, grade and class through the three dialogs, as J6 does. */
    private fun pickSchool(open: View, vararg path: String) {
        open.performClick()
        // Every part of the path but the last is tapped in the rv_class list. The last one, the
        // school, is in the school_class list.
        path.dropLast(1).forEach { tap(dialogList(R.id.rv_class), it) }
        tap(dialogList(R.id.school_class), path.last())
    }

    private fun pickRow(open: View, text: String) {
        open.performClick()
        tap(dialogList(R.id.rv_class), text)
    }

    /** The card page as the child's detail screen opens it. */
    private fun cardPage(cardCount: Int = 1): BindCardActivity {
        val detail = start(ChildDetailActivity::class.java, Intent().putExtra("id", "2001"))
        // The class name appearing shows the detail has loaded before the card view is tapped.
        waitFor { detail.viewBinding.className.text.toString() == "三年级1班" }
        detail.viewBinding.carView.performClick()
        val card: BindCardActivity = next(detail)
        // Both the range label and the card count must show, so both the school and the card list
        // answers have arrived.
        waitFor { card.viewBinding.number.text == "卡编号范围(1000-1999)" && card.viewBinding.list.adapter!!.itemCount == cardCount }
        return card
    }

    /**
     * Types the number and presses bind. Waiting on the result is left to the caller.
     */
    private fun BindCardActivity.bind(n: String) {
        viewBinding.editClassNum.setText(n)
        viewBinding.btnBind.performClick()
    }

    @Test
    fun bindsCardInSchoolRange() {
        val card = cardPage()
        card.bind("1005")
        // The list grows from 1 to 2 once the bind answers. The store then holds 1001 and 1005,
        // and the input is cleared.
        waitFor { card.viewBinding.list.adapter!!.itemCount == 2 }
        assertEquals(listOf(1001, 1005), cards(2001))
        assertEquals("", card.viewBinding.editClassNum.text.toString())
        assertTrue(texts(row(card.viewBinding.list, 1)).contains("卡编号：1005"))
    }

    @Test
    fun bindKeepsRangeTakenCardsAndFiveCardLimit() {
        // Card 1500 belongs to student 2003, and 1002-1004 go to 2001, so the page opens with four
        // cards.
        addCard(1500, 2003)
        (1002..1004).forEach { addCard(it, 2001) }
        val card = cardPage(4)
        // 999 is below the range 1000-1999 and adds nothing, as the final store check shows.
        card.bind("999")
        card.bind("123456789012")
        assertEquals("123456789", card.viewBinding.editClassNum.text.toString()) // an Int card number's length
        card.bind("1500")
        // 1500 is in range but taken, so the server's refusal toast shows, not the out-of-range
        // one.
        waitFor { toast() == "该卡已被绑定" }
        assertFalse(ShadowToast.showedToast("卡号不在学校范围内"))
        // 1999 makes the fifth card. The sixth bind's toast is checked right after the click, so
        // the five-card limit is applied on the page before any request.
        card.bind("1999")
        waitFor { card.viewBinding.list.adapter!!.itemCount == 5 }
        card.bind("1006")
        assertEquals("最多可绑定5张智学伴卡~", toast())
        // Gives any stray request time to land, so the store check sees exactly five cards.
        idle(200)
        assertEquals(listOf(1001, 1002, 1003, 1004, 1999), cards(2001))
    }

    @Test
    fun unbindsCardAfterConfirming() {
        val card = cardPage()
        row(card.viewBinding.list, 0).findViewById<View>(R.id.unbind).performClick()
        var dialog = ShadowDialog.getLatestDialog() as UnBindDialog
        assertTrue(texts(dialog.window!!.decorView).contains("确认解绑此卡?"))
        // btnPass closes the dialog and keeps the card.
        dialog.findViewById<View>(R.id.btnPass).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(1001), cards(2001))
        row(card.viewBinding.list, 0).findViewById<View>(R.id.unbind).performClick()
        dialog = ShadowDialog.getLatestDialog() as UnBindDialog
        // btnSure unbinds. The list empties and bindList shows its empty text.
        dialog.findViewById<View>(R.id.btnSure).performClick()
        waitFor { card.viewBinding.bindList.text == "您还未绑定过智学伴卡" }
        assertEquals(emptyList<Int>(), cards(2001))
        assertEquals(0, card.viewBinding.list.adapter!!.itemCount)
    }

    /**
     * Threads whose stack is running DownloadFileManager code. The list is empty once the download
     * thread has finished.
     */
    private fun downloader() = Thread.getAllStackTraces().keys.filter { t ->
        t.stackTrace.any { it.className.startsWith("com.syvovik.parent.manager.DownloadFileManager") }
    }

    @Test
    fun downloadsCardPdfAndOpensIt() {
        grantStorage()
        val card = cardPage()
        row(card.viewBinding.list, 0).findViewById<View>(R.id.download).performClick()
        waitFor { toast() == "下载成功,已存入studentFile目录文件夹里" }
        val pdf = File(Environment.getExternalStorageDirectory(), "studentFile/1001.pdf")
        // ISO_8859_1 maps every byte to one char, so binary content reads as text and its %PDF
        // header can be compared.
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        val view = shadowOf(card).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString().endsWith("/studentFile/1001.pdf"))
        // The download thread ends once it has handed the result over.
        waitFor { downloader().isEmpty() }
    }

    @Test
    fun downloadFailuresAreShown() {
        val card = cardPage()
        val download = { row(card.viewBinding.list, 0).findViewById<View>(R.id.download).performClick() }
        download()
        // Storage is not granted yet, so PermissionX may show its rationale dialog. Each poll
        // presses the dialog's negative button until the denial toast appears.
        waitFor {
            (ShadowDialog.getLatestDialog() as? RationaleDialog)?.takeIf { it.isShowing }?.negativeButton?.performClick()
            toast() == card.getString(R.string.permission_down_load)
        }

        grantStorage()
        val dir = File(Environment.getExternalStorageDirectory(), "studentFile")
        // A plain file where the studentFile folder should be makes the download fail. The loading
        // dialog must be closed afterwards.
        dir.writeText("not a folder")
        download()
        waitFor { toast() == "下载失败，请重试" }
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing })

        // With the first card row gone from the store, the server answers that the card does not
        // exist.
        server.store().table("cards").remove(0)
        download()
        waitFor { toast() == "卡片不存在" }
    }

    @Test
    fun confirmOnCardPageFromDetailClosesChildScreens() {
        signIn()
        val children = start(MyChildActivity::class.java)
        waitFor { children.viewBinding.list.adapter!!.itemCount == 2 }
        row(children.viewBinding.list, 0).findViewById<View>(R.id.update).performClick()
        val detail: ChildDetailActivity = next(children)
        waitFor { detail.viewBinding.setName.text.toString() == "张小明" }
        detail.viewBinding.carView.performClick()
        val card: BindCardActivity = next(detail)
        // Reached from the child list through the detail, btnSure on the card page finishes all
        // three screens at once.
        card.viewBinding.btnSure.performClick()
        assertTrue(card.isFinishing && detail.isFinishing && children.isFinishing)
    }

    @Test
    fun addChildThenConfirmOnCardPageLogsIn() {
        signIn()
        val children = start(MyChildActivity::class.java)
        children.viewBinding.btnSure.performClick()
        val create: CreateClassInfoActivity = next(children)
        create.viewBinding.run {
            setName.setText("张小刚")
            // The path is province, city, district, then school.
            pickSchool(schoolView, "北京市", "北京市", "海淀区", "实验小学")
            pickRow(yearView, "一年级")
            pickRow(subjectView, "一年级1班")
            sbLogin.performClick()
        }
        waitFor { shadowOf(create).peekNextStartedActivity() != null }
        val kid = server.store().find("students", "studentName", "张小刚")!!
        // The new student is linked to the signed-in parent, id 1001.
        assertEquals(listOf("1001"), list(kid, "parentIds"))
        val card: BindCardActivity = next(create)
        waitFor { card.viewBinding.number.text == "卡编号范围(1000-1999)" }
        // After btnSure the creating screen finishes, then, within 600 ms of looper time, the card
        // page too. The token is compared to show it was replaced.
        val token = NetManager.token
        card.viewBinding.btnSure.performClick()
        waitFor { create.isFinishing }
        idle(600)
        assertTrue(card.isFinishing)
        assertNotEquals(token, NetManager.token)
    }

    @Test
    fun skipOnCardPageReplacesRegistrationPage() {
        signIn()
        // Both screens are started directly with from=detail on the registration page and
        // from=create on the card page.
        val create = start(CreateClassInfoActivity::class.java, Intent()
            .putExtra("userId", "1001").putExtra("number", phone).putExtra("from", "detail"))
        val card = start(BindCardActivity::class.java, Intent().putExtra("schoolId", "6099").putExtra("from", "create")
            .putExtra("studentId", "2001").putExtra("number", phone).putExtra("classId", "301"))
        waitFor { card.viewBinding.number.text == "卡编号范围(1000-1999)" }
        card.viewBinding.editClassNum.setText("1005")
        // Skipping finishes both screens and starts a new registration page with the same userId
        // and number.
        card.viewBinding.btnPass.performClick()
        assertTrue(create.isFinishing && card.isFinishing)
        val again: CreateClassInfoActivity = next(card)
        assertEquals(phone, again.intent.getStringExtra("number"))
        assertEquals("1001", again.intent.getStringExtra("userId"))
    }

    private fun myTab(): Pair<MainActivity, View> {
        signIn()
        val main = start(MainActivity::class.java)
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single().requireView()
        // The name label shows the first child's parent once the children answer has arrived.
        waitFor { my.findViewById<TextView>(R.id.tv_name).text == "张小明的家长" }
        return main to my
    }

    @Test
    fun switchChildFromList() {
        val (main, my) = myTab()
        my.findViewById<View>(R.id.ll_child).performClick()
        // The child list is opened for a result. The test builds it from the same intent and later
        // returns its result with receiveResult.
        val asked = shadowOf(main).nextStartedActivityForResult
        val children = start(MyChildActivity::class.java, asked.intent)
        waitFor { children.viewBinding.list.adapter!!.itemCount == 2 }
        // Tapping the first, already chosen child keeps the list open. Tapping the second finishes
        // it with a result.
        row(children.viewBinding.list, 0).performClick()
        assertFalse(children.isFinishing)
        row(children.viewBinding.list, 1).performClick()
        assertTrue(children.isFinishing)
        shadowOf(main).receiveResult(asked.intent, shadowOf(children).resultCode, shadowOf(children).resultIntent)
        // Handling the result shows the success dialog, updates the name label and sets childId to
        // 2002.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("切换成功"))
        assertEquals("张小红的家长", my.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("2002", App.instance.childId)
    }

    @Test
    fun switchChildQuicklyRefreshesOtherTabs() {
        val (main, my) = myTab()
        val ai = main.supportFragmentManager.fragments.filterIsInstance<AiWorkFragment>().single().requireView()
        waitFor { ai.findViewById<View>(R.id.dataView).visibility == View.VISIBLE }
        // ll_name opens the quick switch dialog on the same screen, without going to the child
        // list.
        my.findViewById<View>(R.id.ll_name).performClick()
        tap(dialogList(R.id.rv_class), "张小红")
        assertEquals("张小红的家长", my.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("2002", App.instance.childId)
        // 张小红 has no AI workbooks this week.
        waitFor { ai.findViewById<View>(R.id.oldView).visibility == View.VISIBLE }
        assertEquals(View.GONE, ai.findViewById<View>(R.id.dataView).visibility)
    }

    @Test
    fun quickSwitchWithoutChildren() {
        // Every student gets an empty parentIds array, so the signed-in parent has no children and
        // the main screen shows no_child_view.
        server.store().rows("students").forEach { it.add("parentIds", JsonArray()) }
        signIn()
        val main = start(MainActivity::class.java)
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single().requireView()
        waitFor { main.findViewById<View>(R.id.no_child_view).visibility == View.VISIBLE }
        my.findViewById<View>(R.id.ll_name).performClick()
        assertEquals("暂无学生信息！", toast())
    }

    @Test
    fun editChildNameSchoolGradeAndClass() {
        signIn()
        val children = start(MyChildActivity::class.java)
        waitFor { children.viewBinding.list.adapter!!.itemCount == 2 }
        row(children.viewBinding.list, 0).findViewById<View>(R.id.update).performClick()
        val detail: ChildDetailActivity = next(children)
        detail.viewBinding.run {
            waitFor { className.text.toString() == "三年级1班" }
            assertEquals(listOf("张小明", "实验小学", "三年级"), listOf(setName, schoolName, yearName).map { it.text.toString() })
            // The name is saved when the field loses focus, so focus is requested, the text set
            // and focus cleared before polling the store.
            setName.requestFocus()
            setName.setText("张晓明")
            setName.clearFocus()
            waitFor { student(2001).get("studentName").asString == "张晓明" }
            pickSchool(school, "北京市", "北京市", "海淀区", "海淀中学")
            // A new school clears grade and class, and the class picker refuses until a grade is
            // chosen.
            assertEquals(listOf("海淀中学", "", ""), listOf(schoolName, yearName, className).map { it.text.toString() })
            classView.performClick()
            assertEquals("请先选择年级", toast())
            pickRow(year, "八年级")
            pickRow(classView, "八年级2班")
        }
        waitFor { toast() == "修改成功" }
        val s = student(2001)
        // The saved row has schoolId 6100, gradeId 8 and the single class 802.
        assertEquals(listOf(6100, 8), listOf(num(s, "schoolId", 0), num(s, "gradeId", 0)))
        assertEquals(listOf("802"), list(s, "classIds"))
        assertEquals("张晓明", s.get("studentName").asString)
    }

    @Test
    fun nameEditedBeforeTheNewClassIsSavedWithIt() {
        val detail = start(ChildDetailActivity::class.java, Intent().putExtra("id", "2001"))
        detail.viewBinding.run {
            waitFor { className.text.toString() == "三年级1班" }
            pickSchool(school, "北京市", "北京市", "海淀区", "海淀中学")
            setName.requestFocus()
            setName.setText("张晓明")
            setName.clearFocus()
            // settle waits for the name save to finish before the class is read from the store.
            settle()
            // the class stays the old one until a class of the new school is picked
            assertEquals(listOf("301"), list(student(2001), "classIds"))
            pickRow(year, "八年级")
            pickRow(classView, "八年级2班")
        }
        waitFor { toast() == "修改成功" }
        val s = student(2001)
        assertEquals(listOf(6100, 8), listOf(num(s, "schoolId", 0), num(s, "gradeId", 0)))
        assertEquals(listOf("802"), list(s, "classIds"))
        assertEquals("张晓明", s.get("studentName").asString)
    }

    @Test
    fun childDetailShowsRefusals() {
        // Unknown id 9999 shows a toast but keeps the screen open. With no school loaded, the
        // grade picker refuses.
        val unknown = start(ChildDetailActivity::class.java, Intent().putExtra("id", "9999"))
        waitFor { toast() == "学生不存在" }
        assertFalse(unknown.isFinishing)
        unknown.viewBinding.year.performClick()
        assertEquals("请先选择学校", toast())

        val detail = start(ChildDetailActivity::class.java, Intent().putExtra("id", "2002"))
        waitFor { detail.viewBinding.setName.text.toString() == "张小红" }
        // Removing 2002 after the page loaded makes the next name save fail. Resetting toasts
        // first keeps an earlier identical toast from satisfying the wait.
        server.store().table("students").remove(student(2002))
        ShadowToast.reset()
        detail.viewBinding.setName.run { requestFocus(); setText("张晓红"); clearFocus() }
        waitFor { toast() == "学生不存在" }
        // offline stops the server for the block, then restarts it on the same port with the same
        // store, so this save fails to connect.
        offline {
            detail.viewBinding.setName.run { requestFocus(); setText("张小虹"); clearFocus() }
            waitFor { toast() == "网络错误，请重试~" }
        }
    }
}
