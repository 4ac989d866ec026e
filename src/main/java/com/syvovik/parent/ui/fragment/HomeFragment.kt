/*
 * Drives the parent home screen for the selected child: on resume, or when an event reports a
 * newly bound child, it launches three independent coroutine requests (pre-class homework,
 * banners, learning-track totals), and each writes straight into the view binding. A child-unbound
 * event clears viewStatus, so later resumes show the no-child view instead of reloading. Some
 * tiles open activities directly; others first fetch data, serialize it to JSON with Gson, cache
 * the string in a field and pass it as an intent extra, and a non-empty cache skips the request on
 * later clicks. Banner taps and some tiles build H5 URLs and open them through toWeb.
 */
package com.syvovik.parent.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.FragmentHomeBinding
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.model.BannerDataHelper
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.net.BannerData
import com.syvovik.parent.net.HomeWorkItem
import com.syvovik.parent.net.ListData
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.PreclassVO
import com.syvovik.parent.net.Semester
import com.syvovik.parent.net.Subject
import com.syvovik.parent.net.TrackData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.activity.ClassInfoActivity
import com.syvovik.parent.ui.activity.CreateClassInfoActivity
import com.syvovik.parent.ui.activity.DayWorkActivity
import com.syvovik.parent.ui.activity.ExamCenterActivity
import com.syvovik.parent.ui.activity.HomeWorkListActivity
import com.syvovik.parent.ui.activity.ShiTiActivity
import com.syvovik.parent.ui.activity.WebActivity
import com.syvovik.parent.ui.activity.WeekClearActivity
import com.syvovik.parent.ui.activity.WorkBookActivity
import com.syvovik.parent.ui.adapter.BannerPageAdapter
import com.syvovik.parent.ui.adapter.HomeWorkAdapter
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import com.syvovik.parent.view.AlphaTransformer
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 首页
 */
class HomeFragment : BaseFragment() {

    /**
     * Kept across reloads, so a rebuilt banner pager returns to the page last selected;
     * onPageSelected updates it on every page change.
     */
    private var bannerIndex = 0    //Banner索引
    /**
     * Assigned only in getViewBinding, so that call must run before any method here touches the
     * views.
     */
    lateinit var viewBinding: FragmentHomeBinding
    /**
     * True means a child is bound: onResume reloads data and shows homeView. The unbind event sets
     * it false and the bind event sets it true again.
     */
    private var viewStatus = true
    /**
     * Refilled from scratch by setHomeWorkUi on each load; the same list object is handed to the
     * adapter every time.
     */
    private val homeWorkItem = mutableListOf<PreclassVO>()
    private val homeAdapter = HomeWorkAdapter()

    /**
     * For these cached JSON strings an empty value means not loaded yet, which sends the next tile
     * click back to the network; a failed serialization also stores "" and so forces a retry.
     */
    private var jsonSubject = ""        //科目数据
    private var jsonSemester = ""       //时间数据
    private var jsonWeekData = ""       //将错题数据
    private var examCenterData = ""    //考试数据


    override fun getViewBinding(): ViewBinding {
        // Inflated from the fragment's layoutInflater with no parent; the result is kept in the
        // field and also returned.
        viewBinding = FragmentHomeBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * 课前作业 只取数据
     */
    private fun getHomeWorkList() {
        launch {
            try {
                // pageSize 2 limits the request to two HomeWorkItem records, but each record can
                // hold several PreclassVO entries, so the list can show more than two rows.
                val params = toParams(
                    "userId" to App.instance.childId,
                    "schoolId" to App.instance.childSchoolId,
                    "classId" to App.instance.childClassId,
                    "pageNum" to "1",
                    "pageSize" to "2",
                )
                val result = NetManager.api.getHomeworkDone(params)
                //只有列表为空时隐藏
                if (result.code == 0 && result.data?.content?.isEmpty() != true) {
                    viewBinding.homeWorkView.visibility = View.VISIBLE
                    setHomeWorkUi(result.data)
                } else {
                    viewBinding.homeWorkView.visibility = View.GONE
                }
            } catch (e: Exception) {
                // On an exception the panel keeps whatever visibility it had before; the error is
                // only logged.
                LogUtil.i("getHomeworkDone error: ${e.message}")
            }
        }
    }

    /**
     * data数据格式化
     */
    private fun setHomeWorkUi(data: ListData<HomeWorkItem>?) {
        // Flattens every HomeWorkItem's preclassVOS into one list in server order. Example: two
        // items holding 2 and 1 entries give three rows.
        homeWorkItem.clear()
        data?.let {
            it.content?.let { homeWork ->
                homeWork.forEach { item ->
                    item.preclassVOS.forEach { preclass ->
                        homeWorkItem.add(preclass)
                    }
                }
            }
        }
        // A new layout manager and the same adapter are attached on every load, so the list is set
        // up again each time setHomeWorkUi runs.
        viewBinding.homeList.layoutManager = LinearLayoutManager(context)
        viewBinding.homeList.adapter = homeAdapter
        homeAdapter.setNewInstance(homeWorkItem)
    }

    /**
     * 获取轮播图数据
     */
    private fun getBanner() {
        launch {
            try {
                val params = toParams(
                    "studentId" to App.instance.childId,
                    "schoolId" to App.instance.childSchoolId,
                    "classId" to App.instance.childClassId,
                )
                val result = NetManager.api.getParentalCarouselchart(params)
                if (result.code == 0) {
                    // Three outcomes: one banner uses the static single-item view, two or more use
                    // the ViewPager, and none (or a non-zero code) hides both and shows the
                    // placeholder icon.
                    result.data.let {
                        if (it != null && it.isNotEmpty()) {
                            if (it.size == 1) {    //如果只有一条数据
                                setIndexBanner(it[0])
                            } else {
                                setBannerResult(it)
                            }
                        } else {
                            viewBinding.bannerView.visibility = View.GONE
                            viewBinding.oneItemBanner.visibility = View.GONE
                            viewBinding.singerIcon.visibility = View.VISIBLE
                        }
                    }
                } else {
                    viewBinding.bannerView.visibility = View.GONE
                    viewBinding.oneItemBanner.visibility = View.GONE
                    viewBinding.singerIcon.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // A thrown request leaves the banner views as the previous load set them.
                LogUtil.i("getParentalCarouselchart error: ${e.message}")
            }
        }
    }

    /**
     * Banner View 只要数据为一条的时候 显示该View
     */
    private fun setIndexBanner(data: BannerData) {
        // Hides the pager and the placeholder icon so that only the single-banner layout is
        // visible; the multi-banner path toggles the same three views the other way.
        viewBinding.bannerView.visibility = View.GONE
        viewBinding.singerIcon.visibility = View.GONE
        viewBinding.oneItemBanner.visibility = View.VISIBLE

        //banner 数据初始化
        BannerDataHelper.setBannerData(viewBinding.btLogout, viewBinding.bannerTitle, viewBinding.banner12Bg,
            viewBinding.coverImage, viewBinding.coverView, viewBinding.shadow, data, requireContext())

        //跳转Web页面
        viewBinding.btLogout.setOnClickListener {
            jumpWebPage(data)
        }
    }

    /**
     * Banner 数据 多条数据 使用ViewPager
     */
    private fun setBannerResult(data: List<BannerData>) {
        // Called only with two or more banners. It shows the pager and indicator and keeps up to
        // three pages off-screen on each side, so neighbouring cards stay built for the alpha
        // transition.
        viewBinding.oneItemBanner.visibility = View.GONE
        viewBinding.bannerView.visibility = View.VISIBLE
        viewBinding.viewpager.visibility = View.VISIBLE
        viewBinding.singerIcon.visibility = View.GONE
        viewBinding.vp2Indicator.visibility = View.VISIBLE
        viewBinding.viewpager.offscreenPageLimit = 3
        viewBinding.viewpager.setPageTransformer(false, AlphaTransformer())

        //页面数据显示和跳转
        val adapter = BannerPageAdapter(requireContext(), data)
        adapter.clickListener = { banner ->
            jumpWebPage(banner)
        }
        viewBinding.viewpager.adapter = adapter

        //根据当前位置调整偏移
        if (data.size != 1) {
            // The negative margin overlaps neighbouring cards. The pager is shifted by -50 at the
            // first page, +50 at the last and 0 in between, so the edge pages do not leave a gap.
            // Example: three banners with bannerIndex 2 give translationX 50; with bannerIndex 1
            // they give 0.
            viewBinding.viewpager.pageMargin = -55
            viewBinding.viewpager.translationX = -50F
            if (bannerIndex == 0 || bannerIndex == data.size - 1) {
                if (bannerIndex == data.size - 1) {
                    viewBinding.viewpager.translationX = 50F
                }
            } else {
                viewBinding.viewpager.translationX = 0F
            }
        }

        //指示器数量切换
        viewBinding.vp2Indicator.initIndicatorCount(data.size)
        // Restores the remembered position before the listener is attached, so this jump does not
        // pass through onPageSelected; the indicator is synced by hand instead.
        viewBinding.viewpager.currentItem = bannerIndex
        viewBinding.vp2Indicator.changeIndicator(bannerIndex)

        // The listener of the previous load holds the old list, so it goes first.
        viewBinding.viewpager.clearOnPageChangeListeners()
        viewBinding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Uses the same offsets as the initial setup so that swiping keeps the edge pages
                // aligned, then stores the position for the next reload.
                viewBinding.viewpager.translationX = if (position == 0) {
                    -50F
                } else if (position == data.size - 1) {
                    50F
                } else {
                    0F
                }
                viewBinding.vp2Indicator.changeIndicator(position)
                bannerIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * 跳转H5页面
     */
    private fun jumpWebPage(data: BannerData) {
        // For a litype other than 1–4 no branch runs, url keeps this initial value, and toWeb is
        // still called with it.
        var url = ""
        when (data.litype) {
            1, 3, 4 -> {  //课前作业 翻转课堂 单元测试
                url = H5JumpHelpManager.jobPreview(data.workeId,
                    data.subjectId,
                    data.litype)

            }

            2 -> {  //考试
                // Rules for jobType: type 4 with workeType "1", "3" or "4" gives 4, type 4 with any
                // other workeType gives 7, type 3 gives 3, and every other type gives 0.
                var jobType = 0
                // When type is neither 4 nor 3, no branch matches and jobType stays 0.
                when {
                    data.type == 4 -> { //作业
                        jobType = when (data.workeType) {
                            "4", "1", "3" -> {
                                // This branch requires type == 4, so the assertion holds here and
                                // jobType becomes 4.
                                data.type!!
                            }

                            else -> {
                                7
                            }
                        }
                    }

                    data.type == 3 -> { //作业
                        jobType = data.type!!
                    }
                }

                //有练习册ID时优先使用
                val workId = if (data.worbookId == null) {
                    data.workeId.toString()
                } else {
                    data.worbookId.toString()
                }
                url = H5JumpHelpManager.examDetails(workId,
                    (data.workeId ?: 0).toString(),
                    if (data.type == 4) {
                        1.toString()
                    } else {
                        0.toString()
                    },
                    jobType.toString(),
                    data.workeName)
            }
        }
        toWeb(url)
    }


    /**
     * 学习轨迹数据
     */
    private fun getOtherData() {
        launch {
            try {
                val params = toParams(
                    "userId" to App.instance.childId,
                    "stageId" to App.instance.childStageId,
                    "schoolId" to App.instance.childSchoolId,
                )
                val result = NetManager.api.getLearningPath(params)
                val datas = result.data
                // A null code, a non-zero code or missing data all end in a toast with the server
                // message. context?.let skips the toast if the fragment is already detached.
                if (result.code != null && result.code == 0 && datas != null) {
                    setResult(datas)
                } else {
                    context?.let {
                        showToast(it, result.message)
                    }
                }
            } catch (e: Exception) {
                LogUtil.i("getLearningPath error: ${e.message}")
            }
        }
    }

    /**
     * 设置数据在界面上
     */
    private fun setResult(data: TrackData) {
        // Each total goes through a string template, so a null field is displayed as the text
        // "null".
        viewBinding.tvBeke.text = "${data.microClass}"
        viewBinding.tvZuoye.text = "${data.testQuestions}"
        viewBinding.tvPiyue.text = "${data.learningDuration}"
        viewBinding.tvJiangjie.text = "${data.wrongTopic}"
        viewBinding.tvJiangjielast.text = "${data.correTopic}"
    }

    //更新数据
    override fun getEvent(event: EventBusMessage) {
        super.getEvent(event)
        // Clearing jsonSubject alone forces both the subject and semester requests, because the
        // pre-class tile refetches when either cache is empty. All three loads are started again
        // right away instead of waiting for onResume.
        if (event.type == EventType.sendHomeGetDate) { //绑定
            viewStatus = true
            // The tiles' cached lists belong to the child shown before, so they are fetched again.
            jsonSubject = ""
            jsonWeekData = ""
            examCenterData = ""
            getHomeWorkList()
            getBanner()
            getOtherData()
        } else if (event.type == EventType.sendChildHome) { //解绑
            viewStatus = false
            // Only the visibility is switched here; cached JSON and the loaded lists are kept
            // until a bind event clears them.
            viewBinding.homeView.visibility = View.GONE
            viewBinding.noChildView.visibility = View.VISIBLE
        }
    }

    //页面可见时更新数据
    override fun onResume() {
        super.onResume()
        // Each resume with a bound child fires all three requests again, so their results
        // overwrite the views in whatever order the responses arrive.
        if (viewStatus) {
            getHomeWorkList()
            getBanner()
            getOtherData()
            viewBinding.homeView.visibility = View.VISIBLE
            viewBinding.noChildView.visibility = View.GONE
        } else {
            viewBinding.homeView.visibility = View.GONE
            viewBinding.noChildView.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        //设置孩子信息
        viewBinding.btnSure.setOnClickListener {
            val intent = Intent(requireActivity(), CreateClassInfoActivity::class.java)
            intent.putExtra("userId", App.instance.userId)
            intent.putExtra("number", App.instance.mobile)
            intent.putExtra("from", "detail")
            startActivity(intent)

            // The event is posted from a background thread after a two-second sleep, so it fires
            // after CreateClassInfoActivity has started, not before.
            thread {
                SystemClock.sleep(2000)
                EventBus.getDefault().post(EventBusMessage(EventType.changeFragment))
            }
        }


        //课前作业页面跳转
        homeAdapter.listener = { item ->
            val url = if (item.type != null && item.type == 6) {  //课程安排
                H5JumpHelpManager.detailsType(item.workId.toString())
            } else {
                H5JumpHelpManager.detailsWork(item.type.toString(), item.workId.toString())
            }
            val intent = Intent(requireActivity(), WebActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }

        /**
         * 课前作业列表
         */
        viewBinding.llCourseArrangement.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(),
                HomeWorkListActivity::class.java))
        }
        viewBinding.click.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(),
                HomeWorkListActivity::class.java))
        }
        viewBinding.homeWorkView.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(),
                HomeWorkListActivity::class.java))
        }

        /**
         * 班级信息页面
         */
        viewBinding.llBeike.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), ClassInfoActivity::class.java)
            )
        }

        /**
         * 课堂作业 面板入口
         */
        //课前作业
        viewBinding.llKeqian.setOnClickListener {
            // Two chained coroutines: this one shows the loading state and fetches subjects, and
            // getTimes then fetches semesters and hides the loading state on both success and
            // failure. Only when both responses are usable do the caches get filled and
            // DayWorkActivity open.
            if (jsonSubject == "" || jsonSemester == "") {
                launch {
                    try {
                        showLoading(true)
                        val params = toParams(
                            "schoolId" to App.instance.childSchoolId,
                            "stageId" to App.instance.childStageId,
                            "grandId" to App.instance.childGradeId,
                        )
                        val result = NetManager.api.getsubject(params)
                        if (result.code == 0 && result.data != null && result.data!!.isNotEmpty()) {
                            getTimes(result.data!!)
                        } else {
                            showLoading(false)
                            showToast(requireActivity(), "暂无班级作业")
                        }
                    } catch (e: Exception) {
                        showLoading(false)
                        LogUtil.i("getsubject error")
                    }
                }
            } else {
                startDayPage(jsonSubject, jsonSemester)
            }
        }

        //课后作业
        viewBinding.llKehouzuoye.setOnClickListener {
            toWeb(H5JumpHelpManager.strengthen())
        }

        //个性化作业
        viewBinding.llGexinghua.setOnClickListener {
            // The loading state is hidden as soon as the response arrives, before it is checked.
            // Only the serialized subjectId field of the response is cached and forwarded.
            if (jsonWeekData == "") {
                launch {
                    try {
                        showLoading(true)
                        val params = toParams(
                            "userId" to App.instance.childId,
                        )
                        val result = NetManager.api.wrongBookScreen(params)
                        showLoading(false)
                        if (result.code == null || result.code != 0 || result.data == null) {
                            showToast(requireActivity(), "暂无班级信息")
                        } else {
                            // If serialization throws, "" is both cached and passed on, so the
                            // activity receives an empty extra and the next click fetches again.
                            jsonWeekData = try {
                                JsonUtil.gson.toJson(result.data!!.subjectId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            startWeekPage(jsonWeekData)

                        }
                    } catch (e: Exception) {
                        showLoading(false)
                        showToast(requireActivity(), "网络错误")
                        LogUtil.i("wrongBookScreen error")
                    }
                }
            } else {
                startWeekPage(jsonWeekData)
            }
        }

        //练习册
        viewBinding.llLxc.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(),
                WorkBookActivity::class.java))
        }

        //周考卷
        viewBinding.llKaoshi.setOnClickListener {
            toWeb(H5JumpHelpManager.weekly())
        }

        //试题
        viewBinding.llLianxice.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), ShiTiActivity::class.java))
        }

        //学情档案页面
        viewBinding.llXueqing.setOnClickListener {
            // Any zero code is accepted and the serialized data is cached without a null check,
            // unlike the other tiles; a non-zero or null code shows the server message instead.
            if (examCenterData == "") {
                launch {
                    try {
                        showLoading(true)
                        val params = toParams(
                            "schoolId" to App.instance.childSchoolId,
                        )
                        val result = NetManager.api.examGetSemester(params)
                        showLoading(false)
                        if (result.code == null || result.code != 0) {
                            showToast(requireActivity(), result.message)
                        } else {
                            examCenterData = try {
                                JsonUtil.gson.toJson(result.data)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            startExamPage(examCenterData)
                        }
                    } catch (e: Exception) {
                        showLoading(false)
                        showToast(requireActivity(), "网络错误")
                        LogUtil.i("examGetSemester error")
                    }
                }
            } else {
                startExamPage(examCenterData)
            }
        }

        //覆盖前面设置的点击事件，点击无响应
        viewBinding.llCourseArrangement.setOnClickListener {

        }

    }


    /**
     * 跳转学情档案页面
     */
    private fun startExamPage(data: String) {
        // The JSON string is passed under the "data" key, unchanged.
        val intent = Intent(requireActivity(), ExamCenterActivity::class.java)
        intent.putExtra("data", data)
        startActivity(intent)
    }

    /**
     * 获取学段
     */
    private fun getTimes(list: List<Subject>) {
        // Entered with the loading state still on from the pre-class tile click; each path through
        // this method turns it off.
        launch {
            try {
                val params = toParams(
                    "schoolId" to App.instance.childSchoolId
                )
                val result = NetManager.api.getSemester(params)
                showLoading(false)
                // The subject list is discarded when the semester list is missing or empty, so
                // nothing is cached and the next click starts both requests again.
                if (result.code == 0 && result.data != null && result.data!!.isNotEmpty()) {
                    handlerDayWorkData(list, result.data!!)
                } else {
                    showToast(requireActivity(), "暂无学段数据")
                }
            } catch (e: Exception) {
                showLoading(false)
                showToast(requireActivity(), "暂无学段数据")
                LogUtil.i("getsubject error")
            }
        }
    }

    /**
     * 处理班级作业数据
     */
    private fun handlerDayWorkData(list: List<Subject>, data: List<Semester>) {
        // Adds an "all" entry with id 0 in front of the server's subjects. Example: [Math(3),
        // English(5)] becomes [全部(0), Math(3), English(5)].
        val subjects = mutableListOf<Subject>()    //科目增加 全部
        val subjectAll = Subject()
        subjectAll.subjectName = "全部"
        subjectAll.subjectId = 0
        subjects.add(subjectAll)
        subjects.addAll(list)

        // Both caches are written before the activity is launched, so a later click takes the
        // cached branch and sends the same strings.
        jsonSubject = try {
            JsonUtil.gson.toJson(subjects)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        jsonSemester = try {
            JsonUtil.gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // Launched through the host activity rather than the fragment; the other start helpers
        // call the fragment's own startActivity.
        startDayPage(jsonSubject, jsonSemester)
    }

    /**
     * 跳转每周错题
     */
    private fun startWeekPage(data: String) {
        val intent = Intent(requireActivity(), WeekClearActivity::class.java)
        intent.putExtra("data", data)
        startActivity(intent)
    }

    /**
     * 跳转班级作业
     */
    private fun startDayPage(subject: String, time: String) {
        // The activity receives both strings as extras under "subject" and "time".
        val intent = Intent(requireActivity(), DayWorkActivity::class.java)
        intent.putExtra("subject", subject)
        intent.putExtra("time", time)
        requireActivity().startActivity(intent)
    }

    override fun initData() {}

    /**
     * 跳转Web模块
     */
    private fun toWeb(url: String) {
        // The URL goes in through a Bundle under "url", the same key the homework adapter's
        // listener uses with putExtra.
        val bundle = Bundle()
        bundle.putString("url", url)
        val intent: Intent = Intent(
            this.getActivity(),
            WebActivity::class.java
        )
        intent.putExtras(bundle)
        // If the fragment has no activity, for example after an asynchronous callback arrives once
        // it is detached, the navigation is silently dropped.
        val activity = this.getActivity()
        if (activity != null) {
            activity.startActivity(intent)
        }
    }
}
