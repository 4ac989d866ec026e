/*
 * Runs Robolectric tests of the parent account flows, driving activities through their view
 * bindings against a stub server whose store holds sent codes, parents and students. Helpers build
 * up the flows. codeLogin submits a phone to reach CodeLoginActivity, and typeCode fills its six
 * boxes. register goes on to CreateClassInfoActivity and fills name, school, grade and class
 * through bottom-sheet pickers. Tests read results from the store, MMKVUtil's login flag, App's
 * ids, toasts, dialogs and the next started activity, waiting for asynchronous replies rather than
 * asserting at once.
 */
package com.syvovik.parent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.app.App
import com.syvovik.parent.ui.activity.BindCardActivity
import com.syvovik.parent.ui.activity.CodeLoginActivity
import com.syvovik.parent.ui.activity.CreateClassInfoActivity
import com.syvovik.parent.ui.activity.ForgetPwdActivity
import com.syvovik.parent.ui.activity.LoginActivity
import com.syvovik.parent.ui.activity.MainActivity
import com.syvovik.parent.ui.activity.PrivacyActivity
import com.syvovik.parent.ui.activity.SettingActivity
import com.syvovik.parent.ui.activity.SplashActivity
import com.syvovik.parent.ui.fragment.MyFragment
import com.syvovik.parent.utils.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Store
import java.time.Duration

/** J2 agreement pages, J3 code login, J4 password login, J5/J6 registration and pickers, J11 reset, J12 logout. */
class AccountTest : AppTest() {

    /**
     * Used wherever a code login must lead to the registration page instead of signing in.
     */
    private val newPhone = "13900000009"

    /**
     * Opens the PrivacyActivity that was started from the given activity and returns its tv_name
     * title, which tells the user agreement and the privacy policy apart.
     */
    private fun read(from: Activity) = next<PrivacyActivity>(from).findViewById<TextView>(R.id.tv_name).text.toString()

    /**
     * Reads the code the stub store holds for the phone right now, so tests type the real code
     * without knowing it beforehand.
     */
    private fun sentCode(phone: String) = server.store().codes().get(phone).asString

    /**
     * Robolectric's latest dialog; it is null when none has been shown, as loginScreenChecks
     * asserts.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /** Taps the row showing [text] in the open sheet's list [listId] once it shows. */
    private fun tap(listId: Int, text: String) {
        val list = dialog().findViewById<View>(listId)
        // Rows may only appear once the list has loaded, so the wait comes before the click.
        waitFor { showing(list, text) != null }
        clickRow(showing(list, text)!!)
    }

    /** Waits for the school sheet's level underline [id], then for its list to be laid out again. */
    private fun level(id: Int) {
        // The next level's underline turning visible marks the move to that level; idle(100) then
        // lets the list lay out its new rows.
        waitFor { dialog().findViewById<View>(id).visibility == View.VISIBLE }
        idle(100)
    }

    /**
     * The same name is listed at both province and city level, so without the level waits the
     * second tap could hit the province list again.
     */
    private fun pickSchool(create: CreateClassInfoActivity, school: String = "实验小学") {
        create.viewBinding.schoolView.performClick()
        tap(R.id.rv_class, "北京市")
        level(R.id.viewC)
        tap(R.id.rv_class, "北京市")
        level(R.id.viewQ)
        tap(R.id.rv_class, "海淀区")
        tap(R.id.school_class, school)
    }

    private fun pick(view: View, name: String) {
        view.performClick()
        tap(R.id.rv_class, name)
    }

    private fun typeCode(screen: CodeLoginActivity, code: String) {
        // Clearing every box first lets a second typeCode on the same screen start from an empty
        // row, as in wrongCodeRefusedAndResentCodeSignsIn.
        val boxes = (0 until 6).map { screen.viewBinding.edit.getChildAt(it) as EditText }
        boxes.forEach { it.setText("") }
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
    }

    private fun codeLogin(phone: String, login: LoginActivity = start(LoginActivity::class.java)): CodeLoginActivity {
        MMKVUtil.saveBoolean("isAgreePrivacy", true)
        login.viewBinding.run {
            setNumberLogin.setText(phone)
            cbAgreement.isChecked = true
            sbLogin.performClick()
        }
        // The code screen starts later than the click, so the wait precedes next.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return next(login)
    }

    /** A new parent's number through code login to the registration page, then name, school, grade, class. */
    private fun register(): CreateClassInfoActivity {
        val code = codeLogin(newPhone)
        typeCode(code, sentCode(newPhone))
        waitFor { shadowOf(code).peekNextStartedActivity() != null }
        val create = next<CreateClassInfoActivity>(code)
        create.viewBinding.setName.setText("王小丽")
        pickSchool(create)
        pick(create.viewBinding.yearView, "三年级")
        pick(create.viewBinding.subjectView, "三年级2班")
        // jump shows only once name, school, grade and class are all set; the other tests show it
        // hidden while one is missing.
        assertEquals(View.VISIBLE, create.viewBinding.jump.visibility)
        return create
    }

    @Test
    fun agreementAndPolicyOpenFromDialogLoginAndSettings() {
        val splash = start(SplashActivity::class.java)
        // Advances 1100 ms of main-looper time so the splash dialog with its two links is up.
        idle(1100)
        dialog().findViewById<View>(R.id.click1).performClick()
        assertEquals("《用户协议》", read(splash))
        dialog().findViewById<View>(R.id.click2).performClick()
        assertEquals("《隐私政策》", read(splash))

        val login = start(LoginActivity::class.java)
        login.viewBinding.tvUserAgreement.performClick()
        assertEquals("《用户协议》", read(login))
        login.viewBinding.tvPrivacyAgreement.performClick()
        assertEquals("《隐私政策》", read(login))
        login.viewBinding.setNumberLogin.setText("13800000001")
        login.viewBinding.sbLogin.performClick()
        // With the agreement box unchecked, the login click shows a dialog whose t2 and t4 open
        // the same two pages.
        dialog().findViewById<View>(R.id.t2).performClick()
        assertEquals("《用户协议》", read(login))
        dialog().findViewById<View>(R.id.t4).performClick()
        assertEquals("《隐私政策》", read(login))

        val setting = start(SettingActivity::class.java)
        setting.viewBinding.llXieyi.performClick()
        assertEquals("《用户协议》", read(setting))
        setting.viewBinding.llZhengce.performClick()
        assertEquals("《隐私政策》", read(setting))
    }

    @Test
    fun codeLoginSignsInKnownParent() {
        val login = start(LoginActivity::class.java)
        val code = codeLogin("13800000001", login)
        // The number is masked to its first three and last two digits.
        assertEquals("+86 138******01", code.viewBinding.t2.text.toString())
        typeCode(code, sentCode("13800000001"))
        waitFor { MMKVUtil.isLogin() }
        assertEquals("1001", App.instance.userId)
        // A successful login finishes both the login page and the code page.
        waitFor { login.isFinishing && code.isFinishing }
    }

    @Test
    fun loginScreenChecks() {
        val login = start(LoginActivity::class.java)
        val b = login.viewBinding
        b.setNumberLogin.setText("1380000000")
        b.sbLogin.performClick()
        // A 10-digit number is stopped before any dialog shows.
        assertNull(dialog())
        b.setNumberLogin.setText("12345678901")
        b.cbAgreement.isChecked = true
        b.sbLogin.performClick()
        // Eleven digits but a 12 prefix fails the number check.
        assertEquals("手机号不合法，请重新输入！", toast())
        b.cbAgreement.isChecked = false
        b.setNumberLogin.setText("13800000001")
        b.sbLogin.performClick()
        // pass closes the dialog with the box still unchecked; sure checks it and goes on to the
        // code screen.
        dialog().findViewById<View>(R.id.pass).performClick()
        assertFalse(b.cbAgreement.isChecked)
        b.sbLogin.performClick()
        dialog().findViewById<View>(R.id.sure).performClick()
        assertTrue(b.cbAgreement.isChecked)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        assertTrue(shadowOf(login).nextStartedActivity.component!!.className.endsWith("CodeLoginActivity"))

        // numberLogin switches to account and password. Whitespace-only input counts as empty, and
        // the account is checked before the password: with both blank, the account toast shows.
        b.numberLogin.performClick()
        b.setAccount.setText("parent01")
        b.setPwd.setText("  ")
        b.sbLogin.performClick()
        assertEquals(login.getString(R.string.please_input_pwd), toast())
        b.setAccount.setText(" ")
        b.sbLogin.performClick()
        assertEquals(login.getString(R.string.please_input_acc), toast())
        b.setAccount.setText("parent01")
        b.setPwd.setText("654321")
        b.sbLogin.performClick()
        waitFor { toast() == "账号或密码错误" }
        assertFalse(MMKVUtil.isLogin())
        // Back on the login page only toasts please_login and does not finish.
        login.onBackPressed()
        assertEquals(login.getString(R.string.please_login), toast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun serverDecidesTheCode() {
        // the code the server holds now, not the one its reply carried, is the right one
        val known = codeLogin("13800000001")
        // The stored code is replaced after sending, and typing the replacement still succeeds for
        // both a known and a new number.
        server.store().codes().addProperty("13800000001", "135790")
        typeCode(known, "135790")
        waitFor { MMKVUtil.isLogin() }

        val new = codeLogin(newPhone)
        server.store().codes().addProperty(newPhone, "246802")
        typeCode(new, "246802")
        waitFor { shadowOf(new).peekNextStartedActivity() != null }
        next<CreateClassInfoActivity>(new)
    }

    @Test
    fun wrongCodeRefusedAndResentCodeSignsIn() {
        val code = codeLogin("13800000001")
        val first = sentCode("13800000001")
        // Raises the first digit by one modulo 10, e.g. 4 becomes 5 and 9 becomes 0, so the typed
        // code always differs from the sent one.
        typeCode(code, ((first[0] - '0' + 1) % 10).toString() + first.substring(1))
        waitFor { dialog()?.let { texts(it.window!!.decorView).contains("验证码错误，请重新输入") } == true }
        assertFalse(MMKVUtil.isLogin())
        // After a second the countdown shows, and tapping it meanwhile sends nothing, so no toast
        // appears.
        idle(1000)
        assertTrue(code.viewBinding.time.text.endsWith("秒后可重新获取验证码"))
        code.viewBinding.time.performClick()
        assertNull(toast())
        // Sixty seconds of looper time end the countdown, after which a tap resends and the newly
        // stored code signs in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("重新获取验证码", code.viewBinding.time.text.toString())
        code.viewBinding.time.performClick()
        waitFor { toast() == "发送成功" }
        typeCode(code, sentCode("13800000001"))
        waitFor { MMKVUtil.isLogin() }
    }

    @Test
    fun passwordLoginFromCodeScreenSwitch() {
        val login = start(LoginActivity::class.java)
        val code = codeLogin("13800000002", login)
        code.viewBinding.numberLogin.performClick()
        // The switch finishes the code page; its result is passed to the login page by hand with
        // receiveResult.
        assertTrue(code.isFinishing)
        shadowOf(login).receiveResult(Intent(login, CodeLoginActivity::class.java),
            shadowOf(code).resultCode, shadowOf(code).resultIntent)
        login.viewBinding.run {
            // That result leaves the login page in password mode.
            assertEquals("登录", sbLogin.text.toString())
            setAccount.setText("parent02")
            setPwd.setText("654321")
            sbLogin.performClick()
        }
        waitFor { MMKVUtil.isLogin() }
        assertEquals("1002", App.instance.userId)
        waitFor { login.isFinishing }
    }

    @Test
    fun registrationSkipSignsInWithNewChild() {
        val create = register()
        create.viewBinding.jump.performClick()
        waitFor { MMKVUtil.isLogin() }
        // Skipping creates a parent for the number and a student linked only to that parent,
        // carrying the ids of the picked school, grade and class.
        val parent = server.store().find("parents", "mobile", newPhone)
        val kid = server.store().find("students", "studentName", "王小丽")
        assertEquals(Store.str(parent, "userId"), App.instance.userId)
        assertEquals(listOf(App.instance.userId), Store.list(kid, "parentIds"))
        // classIds is read back as a string, hence the bracketed form.
        assertEquals(listOf("6099", "3", "[302]"), listOf("schoolId", "gradeId", "classIds").map { Store.str(kid, it) })
    }

    @Test
    fun registrationSaveOpensCardPageWithPhone() {
        val create = register()
        create.viewBinding.sbLogin.performClick()
        waitFor { shadowOf(create).peekNextStartedActivity() != null }
        val kid = server.store().find("students", "studentName", "王小丽")
        // The card page gets the school, the new student's id, the class and the phone as string
        // extras.
        val card = shadowOf(create).peekNextStartedActivity()
        assertEquals(listOf("6099", Store.str(kid, "studentId"), "302", newPhone),
            listOf("schoolId", "studentId", "classId", "number").map { card.getStringExtra(it) })
        // The card page's skip opens a fresh registration page; this one closes.
        next<BindCardActivity>(create).findViewById<View>(R.id.btnPass).performClick()
        assertTrue(create.isFinishing)
    }

    @Test
    fun registrationChecks() {
        val code = codeLogin(newPhone)
        typeCode(code, sentCode(newPhone))
        waitFor { shadowOf(code).peekNextStartedActivity() != null }
        val create = next<CreateClassInfoActivity>(code)
        val b = create.viewBinding
        // Picking a grade before a school, or a class before a grade, is refused with a toast.
        b.yearView.performClick()
        assertEquals("请先选择学校", toast())
        pickSchool(create)
        b.subjectView.performClick()
        assertEquals("请先选择年级", toast())
        b.setName.setText("张小明")
        pick(b.yearView, "三年级")
        // Saving without a class leaves jump hidden.
        b.sbLogin.performClick()
        assertEquals(View.GONE, b.jump.visibility)
        pick(b.subjectView, "三年级1班")
        // The name already exists in that class, so saving shows the refusal dialog and adds no
        // student row.
        val before = server.store().rows("students").size
        b.sbLogin.performClick()
        waitFor { dialog().isShowing && texts(dialog().window!!.decorView).contains("姓名已存在") }
        assertTrue(texts(dialog().window!!.decorView).contains("请联系学校老师处理!"))
        assertEquals(before, server.store().rows("students").size)
        // Back does not leave registration.
        create.onBackPressed()
        assertFalse(create.isFinishing)
    }

    @Test
    fun pickersClearLaterChoicesAndReopenAtLastPlace() {
        val create = register()
        val b = create.viewBinding
        pick(b.yearView, "一年级")
        // Changing the grade clears the chosen class.
        assertEquals(listOf("一年级", ""), listOf(b.yName.text.toString(), b.sName.text.toString()))
        assertEquals(View.GONE, b.jump.visibility)
        pick(b.subjectView, "一年级1班")
        b.schoolView.performClick()
        // Reopening the school sheet shows the last province, city and district.
        assertEquals(listOf("北京市", "北京市", "海淀区"),
            listOf(R.id.provinceText, R.id.cityText, R.id.qxText).map { dialog().findViewById<TextView>(it).text.toString() })
        tap(R.id.school_class, "海淀中学")
        // Picking another school clears grade and class.
        assertEquals(listOf("海淀中学", "", ""), listOf(b.schoolName, b.yName, b.sName).map { it.text.toString() })
        assertEquals(View.GONE, b.jump.visibility)
        b.schoolView.performClick()
        waitFor { showing(dialog().findViewById(R.id.school_class), "海淀中学") != null }
        // rlQ returns to the district level; for the district picked next, the sheet shows
        // noDataView.
        dialog().findViewById<View>(R.id.rlQ).performClick()
        level(R.id.viewQ)
        tap(R.id.rv_class, "朝阳区")
        waitFor { dialog().findViewById<View>(R.id.noDataView).visibility == View.VISIBLE }
    }

    /** The sheet closes, and the page under it takes taps again, when [step] loads a list with the network down. */
    private fun lostToNetwork(create: CreateClassInfoActivity, step: () -> Unit) {
        // The wait sits inside offline, so the sheet has closed before the network returns.
        offline { step(); waitFor { !dialog().isShowing } }
        assertEquals(View.GONE, create.viewBinding.showHide.visibility)
    }

    @Test
    fun pickerListsLostToTheNetworkCloseTheirSheet() {
        // Started directly with the userId and number extras, without going through login.
        val create = start(CreateClassInfoActivity::class.java, Intent().putExtra("userId", "1002").putExtra("number", newPhone))
        val b = create.viewBinding
        // Each lostToNetwork fails one load in turn: provinces, cities, districts, schools, then
        // grades; after each, the sheet is reopened and walked back to the failed level.
        lostToNetwork(create) { b.schoolView.performClick() }
        b.schoolView.performClick()
        waitFor { showing(dialog().findViewById(R.id.rv_class), "北京市") != null }
        lostToNetwork(create) { tap(R.id.rv_class, "北京市") }
        b.schoolView.performClick()
        tap(R.id.rv_class, "北京市")
        level(R.id.viewC)
        lostToNetwork(create) { tap(R.id.rv_class, "北京市") }
        b.schoolView.performClick()
        tap(R.id.rv_class, "北京市")
        level(R.id.viewC)
        tap(R.id.rv_class, "北京市")
        level(R.id.viewQ)
        lostToNetwork(create) { tap(R.id.rv_class, "海淀区") }
        pickSchool(create)
        lostToNetwork(create) { b.yearView.performClick() }
        // With the network back, the same picker works.
        pick(b.yearView, "三年级")
        assertEquals("三年级", b.yName.text.toString())
    }

    @Test
    fun forgottenPasswordIsReset() {
        val login = start(LoginActivity::class.java)
        login.viewBinding.numberLogin.performClick()
        login.viewBinding.tvForget.performClick()
        val reset = next<ForgetPwdActivity>(login)
        // Reset takes the account, its phone and the code sent to that phone; afterwards the store
        // holds the new password.
        reset.findViewById<EditText>(R.id.et_account).setText("parent01")
        reset.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        reset.findViewById<View>(R.id.tv_get_code).performClick()
        waitFor { toast() == "发送成功" }
        reset.findViewById<EditText>(R.id.et_code).setText(sentCode("13800000001"))
        reset.findViewById<EditText>(R.id.et_pwd).setText("abc123")
        reset.findViewById<EditText>(R.id.et_pwd_2).setText("abc123")
        reset.findViewById<View>(R.id.sb_confirm).performClick()
        waitFor { reset.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals("abc123", Store.str(server.store().find("parents", "account", "parent01"), "password"))
    }

    @Test
    fun resetChecksAndRefusals() {
        val reset = start(ForgetPwdActivity::class.java)
        // field sets a box's text; confirm taps confirm and waits for the given toast.
        val field = { id: Int, text: String -> reset.findViewById<EditText>(id).setText(text) }
        val confirm = { msg: String ->
            reset.findViewById<View>(R.id.sb_confirm).performClick()
            waitFor { toast() == msg }
        }
        // Checks run in field order: account, phone, code, password, repeat, then whether the two
        // passwords match.
        reset.findViewById<View>(R.id.tv_get_code).performClick()
        assertEquals("请先输入账号", toast())
        field(R.id.et_account, "parent01")
        reset.findViewById<View>(R.id.tv_get_code).performClick()
        assertEquals("请先输入手机号", toast())
        field(R.id.et_phone, "13800000002")
        confirm("请先输入验证码")
        field(R.id.et_code, "123456")
        confirm("请先输入密码")
        field(R.id.et_pwd, "abc123")
        confirm("请先输入确认密码")
        field(R.id.et_pwd_2, "abc124")
        confirm("两次输入的密码不一致")
        field(R.id.et_pwd_2, "abc123")
        // With the phone matching the account, the code check is reached and refused, and the
        // stored password keeps its old value.
        field(R.id.et_phone, "13800000001")
        confirm("验证码错误")
        assertFalse(reset.isFinishing)
        assertEquals("123456", Store.str(server.store().find("parents", "account", "parent01"), "password"))
    }

    @Test
    fun logoutAsksForLoginAgain() {
        // Gives the parent an avatar URL on the stub server, so the My tab loads an image instead
        // of icon_head.
        server.store().find("parents", "userId", "1001")!!.addProperty("ico", server.url() + "/res/head.png")
        signIn()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single().requireView()
        val head = my.findViewById<ImageView>(R.id.iv_head)
        val name = my.findViewById<TextView>(R.id.tv_name)
        waitFor { name.text == "张小明的家长" && head.drawable?.let { shadowOf(it).createdFromResId != R.drawable.icon_head } == true } // the avatar loaded
        pick(my.findViewById(R.id.ll_name), "张小红")
        assertEquals("张小红的家长", name.text.toString())
        main.findViewById<View>(R.id.xitong).performClick()
        // Paused and stopped, not destroyed, so the same instance can be resumed for the second
        // parent.
        screen.pause().stop()
        val setting = next<SettingActivity>(main)
        setting.viewBinding.btLogout.performClick()
        assertTrue(setting.isFinishing)
        next<LoginActivity>(setting)
        assertFalse(MMKVUtil.isLogin())
        // Opening the app again asks for a login, and its requests no longer pass as the old user.
        next<LoginActivity>(start(MainActivity::class.java))
        // Passes only if waitFor fails, that is, no login appears within 2000 ms.
        assertTrue(runCatching { waitFor(2000) { MMKVUtil.isLogin() } }.isFailure)
        // Another parent signs in and is back on the My tab: their child and the default head.
        signIn("parent02", "654321")
        // Resuming the same MainActivity refreshes the My tab for the new parent: name, child id
        // and default head.
        screen.restart().start().resume()
        settle()
        assertEquals("李小华的家长", name.text.toString())
        assertEquals("2003", App.instance.childId)
        assertEquals(R.drawable.icon_head, shadowOf(head.drawable).createdFromResId)
    }
}
