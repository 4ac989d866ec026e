/*
 * Robolectric tests for the Home tab of MainActivity and the screens its tiles open, run against a
 * fake server whose store each test may edit to shape the data. A typical test edits the store
 * first, then calls home(), which signs in, starts MainActivity and waits for the dashboard. It
 * then taps views and checks list contents, toasts, or the H5 address in the WebActivity intent
 * that was started. The helpers find views by text in the visible view tree, climb to the
 * enclosing list row or pager page, and fetch the latest dialog or popup window. Store edits meant
 * for the first load must come before home(), and main must be set before open() or url(main) is
 * used.
 */
package com.syvovik.parent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.ui.activity.ClassInfoActivity
import com.syvovik.parent.ui.activity.CreateClassInfoActivity
import com.syvovik.parent.ui.activity.DayWorkActivity
import com.syvovik.parent.ui.activity.ExamCenterActivity
import com.syvovik.parent.ui.activity.HomeWorkListActivity
import com.syvovik.parent.ui.activity.MainActivity
import com.syvovik.parent.ui.activity.ShiTiActivity
import com.syvovik.parent.ui.activity.WebActivity
import com.syvovik.parent.ui.activity.WeekClearActivity
import com.syvovik.parent.ui.activity.WorkBookActivity
import com.syvovik.parent.ui.activity.WorkBookDetailActivity
import com.syvovik.parent.ui.dialog.ChooseDialog
import com.syvovik.parent.ui.dialog.ChooseExamDialog
import com.syvovik.parent.ui.dialog.ChooseSameDialog
import com.syvovik.parent.ui.dialog.ClassDialog
import com.syvovik.parent.ui.dialog.NewChooseChapterDialog
import com.syvovik.parent.ui.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate

/** The Home tab: J24-J34 (a tall screen, so every row of a short list is laid out). */
@Config(qualifiers = "w360dp-h1600dp")
class HomeTest : AppTest() {

    /**
     * Set by home() or directly by a test; open() watches only this activity's started intents, so
     * it throws UninitializedPropertyAccessException if no MainActivity was started yet.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so it is rebuilt from server.url() on every read; every expected H5 address starts
     * with it.
     */
    private val h5 get() = server.url() + "/machinelearn/#/"
    /**
     * Start year of the school year, which turns over in September: month 9 of year Y gives Y,
     * month 3 of year Y gives Y - 1.
     */
    private val year = LocalDate.now().let { if (it.monthValue >= 9) it.year else it.year - 1 }

    /** Signs in, opens the app (on the My tab) and waits for the first child's home dashboard. */
    private fun home(): HomeFragment {
        signIn()
        main = start(MainActivity::class.java)
        // first throws NoSuchElementException if MainActivity holds no HomeFragment.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // The first child's count in tvBeke is the signal that the dashboard has loaded, so store
        // edits made before home() must leave that count unchanged.
        waitFor { home.viewBinding.tvBeke.text == "12" }
        return home
    }

    /** Taps [v] and opens the screen it starts. */
    private fun <T : Activity> open(v: View): T {
        v.performClick()
        // Only intents started by main are watched, so v must be a view whose click starts its
        // screen from MainActivity.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return next(main)
    }

    /** The H5 address of the WebActivity that [from] started. */
    private fun url(from: Activity): String {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        // peekNextStartedActivity leaves the intent queued, while nextStartedActivity removes it,
        // so each url() call consumes exactly one started intent.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        // The !! turns a missing url extra into a NullPointerException, so the test fails instead
        // of comparing against null.
        return intent.getStringExtra("url")!!
    }

    /**
     * Depth-first and in child order, returning the first match; an INVISIBLE or GONE view hides
     * its whole subtree. The match is a substring test, so "Unit 1" finds a row labelled "Unit 1
     * 课程安排".
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.contains(text) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * Fails with an IllegalStateException naming the missing text rather than returning quietly
     * when nothing matches.
     */
    private fun click(root: View, text: String) = (find(root, text) ?: error("no $text in ${texts(root)}")).performClick()

    /** Taps the list row that shows [text], or the view [id] in that row. */
    private fun tap(root: View, text: String, id: Int = View.NO_ID) {
        // Waits first because list rows are bound asynchronously after the data arrives.
        waitFor { find(root, text) != null }
        var row = find(root, text)!!
        // Climbs until the parent is a RecyclerView or ViewPager, which yields the whole row or
        // page. If neither is an ancestor, the cast eventually fails on the window root, whose
        // parent is not a View.
        while (row.parent !is RecyclerView && row.parent !is ViewPager) row = row.parent as View
        (if (id == View.NO_ID) row else row.findViewById(id)).performClick()
    }

    /**
     * Most list screens use penListRecycler; screens with separate tab and book lists pass their
     * own ids.
     */
    private fun rows(a: Activity, id: Int = R.id.penListRecycler) = a.findViewById<RecyclerView>(id)

    /**
     * Gives -1 while no adapter is attached, so a wait for 0 rows cannot pass before the list is
     * set up.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: -1

    /**
     * The default 900 ms of idle time lets the screen run its search before the caller checks the
     * list; the workbook detail search is given 600.
     */
    private fun type(a: Activity, text: String, ms: Long = 900) {
        a.findViewById<EditText>(R.id.searchContent).setText(text)
        idle(ms)
    }

    private inline fun <reified T> dialog(): T {
        // Checks only the dialog's type, not isShowing, so a dialog of that type that was shown
        // earlier also matches.
        waitFor { ShadowDialog.getLatestDialog() is T }
        return ShadowDialog.getLatestDialog() as T
    }

    /** The popup window [a] showed last. */
    private fun popup(a: Activity): View = Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views.last()

    /**
     * Only VISIBLE counts; findViewById must find id, otherwise the visibility read throws.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun dashboardShowsTheChildsDataAndFollowsTheChosenChild() {
        val b = home().viewBinding
        // Three pending-homework rows and three banner pages is the default child's fixture.
        waitFor { count(b.homeList) == 3 && b.viewpager.adapter?.count == 3 && b.tvBeke.text == "12" }
        assertEquals(listOf("12", "87", "340", "9", "6"),
            listOf(b.tvBeke, b.tvZuoye, b.tvPiyue, b.tvJiangjie, b.tvJiangjielast).map { it.text.toString() })
        assertTrue(texts(b.homeList).containsAll(listOf("时分秒 课后练习", "古诗三首 预习", "Unit 1 课程安排", "课后作业")))
        // The already-reviewed homework, which the banner test opens as work 505 with status=1, is
        // left out of the pending list.
        assertFalse(texts(b.homeList).contains("万以内的加法 课后练习"))
        assertTrue(texts(b.viewpager).contains("今日数学作业: 《时分秒 课后练习》请督促孩子及时完成~"))
        assertEquals(listOf("全部", "数学", "语文"), texts(rows(open<WeekClearActivity>(b.llGexinghua), R.id.rv_class)))
        // The parent picks the second child on the My tab, then opens the Home tab.
        main.findViewById<View>(R.id.ll_name).performClick()
        // The ClassDialog row for the second child is tapped through its decor view, since the
        // dialog has its own window.
        tap(dialog<ClassDialog>().window!!.decorView, "张小红")
        ((main.findViewById<CommonTabLayout>(R.id.ctl_tab).getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        // Waiting on both the new count and a single row makes sure the whole dashboard reloaded
        // for the second child.
        waitFor { b.tvBeke.text == "3" && count(b.homeList) == 1 }
        assertEquals(listOf("3", "20", "95", "4", "1"),
            listOf(b.tvBeke, b.tvZuoye, b.tvPiyue, b.tvJiangjie, b.tvJiangjielast).map { it.text.toString() })
        assertTrue(texts(b.homeList).contains("光的反射 课后作业"))
        // The weekly screen's subject tabs follow the chosen child as well.
        assertEquals(listOf("全部", "物理"), texts(rows(open<WeekClearActivity>(b.llGexinghua), R.id.rv_class)))
    }

    @Test
    fun oneBannerShowsAsACardAndNoneAsThePlaceholder() {
        for (w in server.store().rows("works")) {
            // Unassigning every homework, weekly and daily work except 505 leaves a single banner,
            // which switches the dashboard to the one-card layout.
            if (w["kind"].asString in setOf("homework", "weekly", "daily") && w["workId"].asInt != 505) w.add("classIds", JsonArray())
        }
        val b = home().viewBinding
        waitFor { b.oneItemBanner.visibility == View.VISIBLE && b.homeWorkView.visibility == View.GONE }
        assertEquals("《万以内的加法 课后练习》已完成批改,请及时督促孩子订正哦~", b.bannerTitle.text.toString())
        assertEquals("查看作答结果", b.btLogout.text.toString())
        b.btLogout.performClick()
        assertEquals(h5 + "parent/exam-details?studentId=2001&workId=505&cataId=505&classId=301&status=1&type=4" +
            "&studentName=张小明&schoolId=6099&workName=万以内的加法 课后练习&phone=1", url(main))
        // Unassigning 505 as well leaves no banners; the EventBus post then makes the fragment
        // reload, which the test waits out through the placeholder icon.
        server.store().find("works", "workId", 505).add("classIds", JsonArray())
        EventBus.getDefault().post(EventBusMessage(7))
        waitFor { b.singerIcon.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.oneItemBanner.visibility)
        assertEquals(View.GONE, b.bannerView.visibility)
    }

    @Test
    fun bannerPagesOpenTheirH5Pages() {
        val b = home().viewBinding
        // Each banner page has its own bt_logout button, so the page is found by its title and the
        // button inside it is tapped.
        tap(b.viewpager, "《时分秒 课后练习》", R.id.bt_logout)
        assertEquals(h5 + "parent/exam-details?studentId=2001&workId=501&cataId=501&classId=301&status=0&type=3" +
            "&studentName=张小明&schoolId=6099&workName=时分秒 课后练习&phone=1", url(main))
        tap(b.viewpager, "本周周作业已布置", R.id.bt_logout)
        // The weekly banner's address carries litype and stageId, which the weekly list's own link
        // leaves out.
        assertEquals(h5 + "parent-strengthen/job-preview?workId=531&subjectId=2&litype=1&stageId=1&phone=1", url(main))
    }

    @Test
    fun parentWithoutChildIsAskedToAddOne() {
        // Emptying every student's parentIds leaves the signed-in parent with no child; home() is
        // not used because its wait on the child's count would never be met.
        server.store().rows("students").forEach { it.add("parentIds", JsonArray()) }
        signIn()
        main = start(MainActivity::class.java)
        val b = (main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment).viewBinding
        waitFor { b.noChildView.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.homeView.visibility)
        b.btnSure.performClick()
        val add = shadowOf(main).nextStartedActivity
        assertEquals(CreateClassInfoActivity::class.java.name, add.component!!.className)
        assertEquals("detail", add.getStringExtra("from"))
        // The add-child screen receives "detail" as its from extra and the parent's phone number
        // as number.
        assertEquals("13800000001", add.getStringExtra("number"))
    }

    @Test
    fun pendingHomeworkByDayOpensEachKind() {
        val b = home().viewBinding
        tap(b.homeList, "时分秒 课后练习", R.id.allView)
        assertEquals(h5 + "xcx/details-work?studentId=2001&type=3&workId=501&phone=1", url(main))
        // The dashboard's click view opens the full pending list.
        val list = open<HomeWorkListActivity>(b.click)
        idle(1000)
        val rv = rows(list)
        // Rows are grouped by day, so the two remaining works give one row for today and one for
        // yesterday, each headed by its date.
        waitFor { count(rv) == 2 }
        val today = LocalDate.now()
        assertTrue(texts(rv).containsAll(listOf("$today", "${today.minusDays(1)}", "古诗三首 预习", "Unit 1 课程安排")))
        tap(rv, "Unit 1 课程安排", R.id.allView)
        assertEquals(h5 + "xcx/details-test?type=6&workId=503&phone=1", url(list))
        tap(rv, "古诗三首 预习", R.id.allView)
        assertEquals(h5 + "xcx/details-work?studentId=2001&type=1&workId=502&phone=1", url(list))
    }

    /** Homework due on 12 more days, so the pending list has a second page. */
    private fun moreHomework() {
        val works = server.store().table("works")
        for (d in 3..14) {
            works.add(JsonParser.parseString("""{"workId":${600 + d},"kind":"homework","name":"练习$d","classIds":[301],
                "subjectId":2,"type":3,"addTime":"${LocalDate.now().minusDays(d.toLong())} 08:00"}"""))
        }
    }

    @Test
    fun pendingHomeworkPagesByTenDaysAndHidesWhenNothingIsDue() {
        moreHomework()
        val list = open<HomeWorkListActivity>(home().viewBinding.homeWorkView)
        idle(2000)
        val rv = rows(list)
        // Pages hold ten days, so the first page shows 10 rows and the load-more adds the
        // remaining 4.
        waitFor { count(rv) == 10 }
        list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        idle(1000)
        waitFor { count(rv) == 14 }

        // With no homework assigned, a freshly started list hides its refresh layout entirely.
        for (w in server.store().rows("works")) if (w["kind"].asString == "homework") w.add("classIds", JsonArray())
        val empty = start(HomeWorkListActivity::class.java)
        idle(1000)
        waitFor { !shown(empty, R.id.refreshLayout) }
    }

    @Test
    fun failedPagesStopTheirSpinnerAndAreAskedForAgain() {
        moreHomework()
        val list = open<HomeWorkListActivity>(home().viewBinding.homeWorkView)
        val rv = rows(list)
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        waitFor { count(rv) == 10 }
        // the first page's spinners run out before the user pulls up
        idle(1000)
        // The load-more inside offline fails. If the page counter had advanced anyway, the next
        // request would fetch empty page 3 and the count would stay at 10 instead of reaching 14.
        offline { refresh.autoLoadMore(); idle(1000); settle() }
        // the next load-more asks for page 2 again, not page 3
        refresh.autoLoadMore()
        idle(1000)
        waitFor { count(rv) == 14 && refresh.state == RefreshState.None }
        // a failed refresh stops its spinner
        offline { refresh.autoRefresh(); idle(1000); settle() }
        // A failed pull-to-refresh must also return the layout to RefreshState.None.
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun courseMaterialsSearchFilterAndOpen() {
        val info = open<ClassInfoActivity>(home().viewBinding.llBeike)
        val rv = rows(info)
        waitFor { count(rv) == 2 }
        assertTrue(texts(rv).containsAll(listOf("时分秒 课件", "已完成", "古诗朗读 课堂材料")))
        // In this list the row's btnSure opens the material rather than the row itself.
        tap(rv, "古诗朗读 课堂材料", R.id.btnSure)
        assertEquals(h5 + "xcx/details-work?studentId=2001&type=2&workId=512&phone=1", url(info))

        info.findViewById<View>(R.id.btnSearch).performClick()
        val d = dialog<ChooseSameDialog>()
        // reset1 holds the subject tabs, reset2 the grades and reset the completion status.
        assertEquals(listOf("全部", "语文", "数学", "英语"), texts(d.reset1))
        assertEquals(listOf("全部", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"), texts(d.reset2))
        click(d.reset, "已完成")
        d.btnSure.performClick()
        waitFor { count(rv) == 1 && texts(rv).contains("时分秒 课件") }
        // The dimming view behind the filter sheet must be hidden again once the sheet is
        // confirmed.
        assertFalse(shown(info, R.id.viewAlpha))

        info.findViewById<View>(R.id.btnSearch).performClick()
        click(dialog<ChooseSameDialog>().reset1, "英语")
        // d is the dialog from the first opening, so this step expects the screen to show the same
        // dialog object again.
        d.btnSure.performClick()
        waitFor { shown(info, R.id.noDatView) }
        // A search clears the filters.
        type(info, "古诗")
        waitFor { count(rv) == 1 && texts(rv).contains("古诗朗读 课堂材料") && shown(info, R.id.refreshLayout) }
    }

    @Test
    fun dailyHomeworkBySubjectAndTerm() {
        val day = open<DayWorkActivity>(home().viewBinding.llKeqian)
        // Months 2 to 8 give the second-term label of the year/year+1 school year, and any other
        // month gives the first-term label. In month 1 of Y, year is Y - 1, so the label is the
        // first term of Y-1 to Y.
        val term = if (LocalDate.now().monthValue in 2..8) "$year-${year + 1}下学期" else "$year-${year + 1}上学期"
        assertEquals(term, day.findViewById<TextView>(R.id.select_fanwei).text.toString())
        val tabs = rows(day, R.id.rv_class)
        val rv = rows(day, R.id.bookList)
        waitFor { count(rv) == 3 }
        assertEquals(listOf("全部", "语文", "数学", "英语"), texts(tabs))
        // Each row shows its kind, question count, answered count and rate.
        assertTrue(texts(rv).containsAll(listOf("精准作业", "校本作业本", "教辅作业", "共10题 | 精准作业", "9道", "90%")))
        tap(rv, "口算精准练习", R.id.itemClick)
        assertEquals(h5 + "parent/exam-details?studentId=2001&workId=541&cataId=0&classId=301&status=1&type=1" +
            "&studentName=张小明&schoolId=6099&workName=口算精准练习&phone=1", url(day))
        tap(rv, "校本作业本 第3课", R.id.itemClick)
        assertEquals(h5 + "parent/exam-details?studentId=2001&workId=802&cataId=542&classId=301&status=1&type=7" +
            "&studentName=张小明&schoolId=6099&workName=校本作业本 第3课&phone=1", url(day))

        tap(tabs, "英语")
        waitFor { count(rv) == 1 && texts(rv).contains("教辅 同步练习") }
        day.findViewById<View>(R.id.select_view).performClick()
        // The term popup is a separate window, so its row is found through popup(); a term from
        // the year before has no English work in the fixture.
        tap(popup(day), "${year - 1}-${year}上学期")
        waitFor { shown(day, R.id.noDatView) }
        assertEquals("暂无${year - 1}-${year}上学期的英语作业", day.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun afterClassHomeworkAndWeeklyPaperOpenTheirH5Pages() {
        val b = home().viewBinding
        b.llKehouzuoye.performClick()
        // Both tiles start WebActivity directly from main, so url(main) reads their addresses.
        assertEquals(h5 + "xcxGateway/parent/wrong-strengthen?studentId=2001&classId=301&schoolId=6099&type=1&phone=1", url(main))
        b.llKaoshi.performClick()
        assertEquals(h5 + "xcx/learning-weekly?studentId=2001&schoolId=6099&stageId=1&gradeId=3&phone=1", url(main))
    }

    @Test
    fun tilesSayWhatTheChildLacks() {
        // JsonArray has no clear, so index 0 is removed until the array is empty.
        server.store().table("subjects").let { while (it.size() > 0) it.remove(0) }
        val b = home().viewBinding
        // classIds is removed only after the dashboard has loaded, so the tiles, not the
        // dashboard, see the child without a class.
        server.store().find("students", "studentId", 2001).add("classIds", JsonArray())
        b.llKeqian.performClick()
        waitFor { toast() == "暂无班级作业" }
        b.llGexinghua.performClick()
        waitFor { toast() == "暂无班级信息" }
        // Null means neither tile started a screen, and no earlier intent was left in the queue.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun weeklyListBySubjectOpensItsPreview() {
        val week = open<WeekClearActivity>(home().viewBinding.llGexinghua)
        val tabs = rows(week, R.id.rv_class)
        val rv = rows(week, R.id.bookList)
        waitFor { count(rv) == 2 }
        val mon = LocalDate.now().with(DayOfWeek.MONDAY)
        val sun = mon.plusDays(6)
        // The week label is Monday to Sunday of the current week, zero-padded: a Monday on 03.30
        // gives "03.30~04.05" across the month change.
        assertTrue(texts(rv).contains("%02d.%02d~%02d.%02d".format(mon.monthValue, mon.dayOfMonth, sun.monthValue, sun.dayOfMonth)))
        tap(rv, "数学周周清", R.id.allView)
        assertEquals(h5 + "parent-strengthen/job-preview?workId=531&subjectId=2&phone=1", url(week))
        tap(tabs, "语文")
        waitFor { count(rv) == 1 && find(rv, "语文周周清") != null }
    }

    @Test
    fun weeklyListWithoutWorkShowsEmpty() {
        for (w in server.store().rows("works")) if (w["kind"].asString == "weekly") w.add("classIds", JsonArray())
        val week = open<WeekClearActivity>(home().viewBinding.llGexinghua)
        waitFor { shown(week, R.id.noDatView) }
        // With no weekly work, only the all-subjects tab is offered.
        assertEquals(listOf("全部"), texts(rows(week, R.id.rv_class)))
    }

    @Test
    fun workbooksFilterSearchAndOpenLessonsByChapter() {
        val books = open<WorkBookActivity>(home().viewBinding.llLxc)
        val grid = rows(books)
        val label = books.findViewById<TextView>(R.id.selectContent)
        waitFor { count(grid) == 2 }
        // The label reads as three slash-separated parts; the fixture child's grade fills the
        // third.
        assertEquals("全部/全部/三年级", label.text.toString())
        books.findViewById<View>(R.id.btnSearch).performClick()
        val d = dialog<ChooseDialog>()
        click(d.reset1, "语文")
        d.btnSure.performClick()
        waitFor { count(grid) == 1 && texts(grid).contains("三年级语文校本作业本") }
        assertEquals("全部/语文/三年级", label.text.toString())
        type(books, "数学")
        waitFor { count(grid) == 1 && texts(grid).contains("三年级数学同步练习册") }
        // The typed search resets the subject part of the label back to all.
        assertEquals("全部/全部/三年级", label.text.toString())

        tap(grid, "三年级数学同步练习册")
        // A grid row click starts the detail screen from books rather than main, so next(books)
        // collects it.
        val detail = next<WorkBookDetailActivity>(books)
        val rv = rows(detail)
        waitFor { count(rv) == 3 }
        assertTrue(texts(rv).containsAll(listOf("第1课时 秒的认识", "已完成：10/10", "第2课时 时间的计算", "已完成：3/8")))
        tap(rv, "第2课时 时间的计算", R.id.allView)
        assertEquals(h5 + "parent/exam-details?studentId=2001&workId=801&cataId=9102&classId=301&status=2&type=7" +
            "&studentName=张小明&schoolId=6099&workName=&phone=1", url(detail))

        detail.findViewById<View>(R.id.search).performClick()
        val chapters = dialog<NewChooseChapterDialog>().window!!.decorView
        waitFor { find(chapters, "第一单元 时分秒") != null }
        click(chapters, "第一单元 时分秒")
        chapters.findViewById<View>(R.id.btnSure).performClick()
        // The chapter pick must drop lessons from other chapters; waiting for a lesson title to be
        // absent confirms it.
        waitFor { count(rv) == 2 && !texts(rv).contains("第1课时 两位数加两位数") }
        assertEquals("第一单元 时分秒", detail.findViewById<TextView>(R.id.content).text.toString())
        type(detail, "时间", 600)
        waitFor { count(rv) == 1 && texts(rv).contains("第2课时 时间的计算") }
    }

    @Test
    fun workbookFilterWithoutSubjectsSkips() {
        // JsonObject.add replaces the existing subjects member, so the filter sheet opens with no
        // subjects.
        server.store().root.add("subjects", JsonArray())
        val books = open<WorkBookActivity>(home().viewBinding.llLxc)
        waitFor { count(rows(books)) == 2 }
        books.findViewById<View>(R.id.btnSearch).performClick()
        dialog<ChooseDialog>().btnPass.performClick()
        settle()
        // Skipping the filter sheet must leave both books listed.
        assertEquals(2, count(rows(books)))
    }

    @Test
    fun aSearchTypedWhileTheLastOneLoadsIsTheOneShown() {
        val books = open<WorkBookActivity>(home().viewBinding.llLxc)
        val grid = rows(books)
        waitFor { count(grid) == 2 }
        val search = books.findViewById<EditText>(R.id.searchContent)
        // the second search starts before the first one's answer lands
        search.setText("语文")
        // Advancing the main looper by 800 ms starts the first search's request; the second text
        // is set before that answer is handled, and only its result may be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        search.setText("数学")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        settle()
        assertTrue(count(grid) == 1 && texts(grid).contains("三年级数学同步练习册"))
    }

    @Test
    fun chapterSheetConfirmedBeforeAnyPickKeepsEveryLesson() {
        val books = open<WorkBookActivity>(home().viewBinding.llLxc)
        tap(rows(books), "三年级数学同步练习册")
        val detail = next<WorkBookDetailActivity>(books)
        waitFor { count(rows(detail)) == 3 }
        detail.findViewById<View>(R.id.search).performClick()
        val chapters = dialog<NewChooseChapterDialog>()
        waitFor { chapters.isShowing }
        // Confirming before any chapter is chosen must close the sheet without filtering.
        chapters.findViewById<View>(R.id.btnSure).performClick()
        assertFalse(chapters.isShowing)
        assertEquals(3, count(rows(detail)))
    }

    @Test
    fun workbookWithoutLessonsOrChaptersSaysSo() {
        // Started directly with workbook id "804", whose fixture has neither lessons nor chapters.
        val detail = start(WorkBookDetailActivity::class.java, Intent(app, WorkBookDetailActivity::class.java).putExtra("id", "804"))
        waitFor { shown(detail, R.id.noDatView) }
        detail.findViewById<View>(R.id.search).performClick()
        waitFor { toast() == "无章节信息" }
    }

    @Test
    fun quizzesFilterSearchAndOpenReviewedOnes() {
        val quiz = open<ShiTiActivity>(home().viewBinding.llLianxice)
        val rv = rows(quiz)
        waitFor { count(rv) == 3 }
        assertTrue(texts(rv).containsAll(listOf("课文朗读", "朗读", "口算小测", "已批阅", "单词听写", "超时")))
        tap(rv, "课文朗读", R.id.allView)
        // Reading-type quizzes are not opened in the app and give this toast instead.
        assertEquals("功能开发中，请先使用小程序作答~", toast())
        // Reviewed quizzes open from their btnSure button.
        tap(rv, "口算小测", R.id.btnSure)
        assertEquals(h5 + "teacher/quiz-personal-learning?studentId=2001&type=5&studentName=张小明&workId=521&classId=301" +
            "&queryType=1&phone=1", url(quiz))

        quiz.findViewById<View>(R.id.btnSearch).performClick()
        val d = dialog<ChooseSameDialog>()
        click(d.reset, "未完成")
        d.btnSure.performClick()
        // The unfinished filter drops the reviewed quiz, leaving two rows.
        waitFor { count(rv) == 2 && !texts(rv).contains("口算小测") }
        type(quiz, "口算")
        // The search clears the status filter, so the reviewed quiz is found again.
        waitFor { count(rv) == 1 && texts(rv).contains("口算小测") }
    }

    @Test
    fun examCentreFiltersSearchesAndOpensTests() {
        val exams = open<ExamCenterActivity>(home().viewBinding.llXueqing)
        val rv = rows(exams)
        waitFor { count(rv) == 3 }
        assertTrue(texts(rv).containsAll(listOf("三年级语文期中考试", "未开始", "三年级数学月考", "已结束", "考试类型： 月考")))
        tap(rv, "三年级数学月考", R.id.allView)
        assertEquals(h5 + "xcx/details-test?studentId=2001&paperId=901&testId=9901&phone=1", url(exams))

        exams.findViewById<View>(R.id.btnSearch).performClick()
        val d = dialog<ChooseExamDialog>()
        click(d.reset1, "未开始")
        d.btnSure.performClick()
        waitFor { count(rv) == 1 && texts(rv).contains("三年级语文期中考试") }
        // A search clears the filters.
        type(exams, "月考")
        waitFor { count(rv) == 2 && !texts(rv).contains("三年级语文期中考试") }
        // A school year without exams shows the empty view.
        exams.findViewById<View>(R.id.btnSearch).performClick()
        // topCenter opens the school-year popup; the earlier school year has no exams, and
        // confirming through d applies it.
        dialog<ChooseExamDialog>().topCenter.performClick()
        tap(popup(exams), "${year - 1}-${year}学年")
        d.btnSure.performClick()
        waitFor { shown(exams, R.id.noDatView) }
    }
}
