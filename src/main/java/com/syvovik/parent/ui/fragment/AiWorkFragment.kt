/*
 * Shows the AI coach screen in one of three states: a first-run introduction (newView), an empty
 * state (oldView) or the homework list (dataView). onResume picks the state from
 * App.instance.first and the size of dataList, which getData fills when an
 * EventType.sendHomeGetDate event arrives. The introduction chains fade-in text lines through two
 * button stages, and confirming the dialog at the end clears the first flag and switches to the
 * list UI. The list is cut into pages of chunkSize items for the ViewPager, and each item opens a
 * print URL with ACTION_VIEW, while the submit button fetches and caches semester JSON before
 * opening TrainSubmitActivity.
 */
package com.syvovik.parent.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.FragmentAiWorkBinding
import com.syvovik.parent.manager.AiFloatManager
import com.syvovik.parent.model.AiInfoData
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.net.AiHomeItem
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.RealAiHomeItem
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.activity.ImageActivity
import com.syvovik.parent.ui.activity.TrainSubmitActivity
import com.syvovik.parent.ui.adapter.AiListAdapter
import com.syvovik.parent.ui.dialog.AiInfoDialog
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AiWorkFragment : BaseFragment() {
    private lateinit var bind: FragmentAiWorkBinding
    /**
     * Built on first access, so requireContext() runs only once the fragment is in use; the same
     * dialog instance and its clickListener serve every later show.
     */
    private val dialog by lazy {
        AiInfoDialog(requireContext())
    }
    /**
     * Holds the last non-empty homework list from getData; onResume and showListUi use its size to
     * choose between the empty view and the list view.
     */
    private var dataList = mutableListOf<AiHomeItem>()
    /**
     * Pages built by setDataList, each wrapping up to chunkSize items of dataList; it is cleared
     * and rebuilt on every call.
     */
    private var newList = mutableListOf<RealAiHomeItem>()
    private var chunkSize = 3
    /**
     * Cached semester JSON from getSemester; an empty string means it has not been fetched yet or
     * serialization failed, and the submit button then requests it again.
     */
    var jsonTime = ""
    override fun getViewBinding(): ViewBinding {
        bind = FragmentAiWorkBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.ivBack.visibility = View.GONE
        bind.head.tvTitle.text = "AI数字教练"
        // Each decorative view bobs on translationY between 0 and the given pixel offset, forever,
        // 2000 ms per leg.
        setAnimator(bind.leftPaopao, 2000, -150f)
        setAnimator(bind.rightPaopao, 2000, -100f)
        setAnimator(bind.iconTop, 2000, -12f)
        setAnimator(bind.bottomPaopao, 2000, -100f)
        setAnimator(bind.iconTop1, 2000, -12f)
        setAnimator(bind.tips, 2000, -12f)
        // Re-colors the text already in bind.text, so it runs after the layout has set that text.
        setTextColor(bind.text.text.toString())
    }

    private fun setTextColor(string: String) {
        val spannableString = SpannableString(string)
        
        // If the phrase is absent, bind.text is left untouched; for an eight-character phrase
        // found at index 5, the span covers indexes 5 to 13, end exclusive.
        val startIndex = string.indexOf("AI周提升作业本")
        if (startIndex != -1) {
            val endIndex = startIndex + "AI周提升作业本".length
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2F80ED")), 
                startIndex, 
                endIndex, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            bind.text.text = spannableString
        }
    }

    override fun getEvent(event: EventBusMessage) {
        super.getEvent(event)
        // Only this event type triggers a reload; every event still reaches the base class first.
        if (event.type == EventType.sendHomeGetDate) {
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        // The float is first set by the feature flag, then hidden again while the first-run
        // introduction is on screen.
        val showFloat = App.instance.showAiFeature()
        AiFloatManager.showFloat(showFloat,requireActivity())
        if (App.instance.first) {
            AiFloatManager.showFloat(false,requireActivity())
            bind.newView.visibility = View.VISIBLE
            bind.oldView.visibility = View.GONE
            bind.dataView.visibility = View.GONE
            // Runs on every resume in first-run mode, so coming back to the fragment restarts the
            // introduction from its first line.
            setTextAnimator()
        } else {
            bind.newView.visibility = View.GONE
            // Uses whatever dataList held after the last successful fetch; an empty list shows the
            // empty-state view.
            if (dataList.size == 0) {
                bind.oldView.visibility = View.VISIBLE
                bind.dataView.visibility = View.GONE
            } else {
                bind.oldView.visibility = View.GONE
                bind.dataView.visibility = View.VISIBLE
            }
        }
    }

    private fun getData() {
        launch {
            try {
                val result = NetManager.api.getAIhomeworklist(
                    toParams("studentId" to App.instance.childId,
                        "classId" to App.instance.childClassId
                    )
                )
                // Posted as soon as the request returns, whatever its code, but not when the call
                // throws.
                EventBus.getDefault().post(EventBusMessage(EventType.canChangeFragment))
                if (result.code==0){
                    // A null or empty list shows the empty state but leaves dataList as it was, so
                    // a later onResume still goes by the previous size.
                    if (result.data.isNullOrEmpty()) {
                        bind.newView.visibility = View.GONE
                        bind.oldView.visibility = View.VISIBLE
                        bind.dataView.visibility = View.GONE
                    } else {
                        dataList.clear()
                        // Replaces dataList with a new list before showListUi rebuilds the pages
                        // from it.
                        dataList = result.data.toMutableList()
                        showListUi()
                    }
                }else{
                    context?.showToast(result.message)
                }
            } catch (e: Exception) {
                // Failures are only logged; the views keep their current state.
                LogUtil.i("getAIhomeworklist error: ${e.message}")
            }
        }
    }

    private fun setTextAnimator() {
        // Posted before the introduction starts; canChangeFragment is posted later, once the
        // dialog is confirmed or data arrives.
        EventBus.getDefault().post(EventBusMessage(EventType.noyChangeFragment))
        // Each line starts fading in only when the previous line's animation ends, and the last
        // one brings in the next button for the first stage.
        bind.content1.setTextString("嗨，我是AI数字教练小伴")
            .startFadeInAnimation()
            .setTextAnimationListener {
                bind.content2.setTextString("${App.instance.childName} 同学的家长您好，接下来我会持")
                    .startFadeInAnimation()
                    .setTextAnimationListener {
                        bind.content3
                            .setTextString("续关注${App.instance.childName}同学每一周的学习情况，")
                            .startFadeInAnimation()
                            .setTextAnimationListener {
                                bind.content4.setTextString("并进行统计和整理。").startFadeInAnimation()
                                    .setTextAnimationListener {
                                        setBtnAnimator(true)
                                    }
                            }
                    }

            }
    }


    override fun initListener() {
        bind.submit.setOnClickListener {
            // A cached value skips the network call; only a non-empty jsonTime is reused.
            if (jsonTime!=""){
                toSubmitList(jsonTime)
            }else{
                launch {
                    try {
                        showLoading(true)
                        val result = NetManager.api.getSemester(
                            toParams("schoolId" to App.instance.childSchoolId)
                        )
                        showLoading(false)
                        if (result.code==0){
                            // With a non-zero code or an empty list, loading is hidden and nothing
                            // else happens: no toast and no navigation.
                            if (!result.data.isNullOrEmpty()) {
                                jsonTime = try {
                                    JsonUtil.gson.toJson(result.data)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                                // If serialization failed, an empty string is still passed on and
                                // the next click fetches again.
                                toSubmitList(jsonTime)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the request hides loading and shows the
                        // no-semester-data toast.
                        showLoading(false)
                        requireActivity().showToast("暂无学段数据")
                        LogUtil.i("getsubject error")
                    }
                }
            }
        }
        // tips and tips1 open the same ImageActivity, with no extras.
        bind.tips.setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    ImageActivity::class.java
                )
            )
        }
        bind.tips1.setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    ImageActivity::class.java
                )
            )
        }
        bind.next.setOnClickListener {
            // The handler branches on the label written by setBtnAnimator, so these strings must
            // match the ones there exactly.
            if (bind.next.text.toString() == "下一步 >") {
                // Stage two hides the first four lines and shows lines five to seven, which fade
                // in one after another before the final button appears.
                bind.next.visibility = View.GONE
                bind.content1.visibility = View.GONE
                bind.content2.visibility = View.GONE
                bind.content3.visibility = View.GONE
                bind.content4.visibility = View.GONE
                bind.content5.visibility = View.VISIBLE
                bind.content6.visibility = View.VISIBLE
                bind.content7.visibility = View.VISIBLE
                bind.content5.setTextString("每周五，小伴会准备好 ${App.instance.childName} 同学专")
                    .startFadeInAnimation()
                    .setTextAnimationListener {
                        bind.content6.setTextString("属的周提升作业本，来帮助孩子对这一")
                            .startFadeInAnimation()
                            .setTextAnimationListener {
                                bind.content7.setTextString("周的学习进行一个复习和提升哦~")
                                    .startFadeInAnimation()
                                    .setTextAnimationListener {
                                        setBtnAnimator(false)
                                    }
                            }

                    }
            } else if (bind.next.text.toString() == "开启伴学服务 >") {
                requireActivity().runOnUiThread {
                    // Assigned before show so that confirming runs it: it ends first-run mode,
                    // re-applies the float by the feature flag, posts canChangeFragment and
                    // reports the login.
                    dialog.clickListener = {
                        App.instance.first = false
                        val showFloat = App.instance.showAiFeature()
                        AiFloatManager.showFloat(showFloat,requireActivity())
                        EventBus.getDefault().post(EventBusMessage(EventType.canChangeFragment))
                        sendDialogStatus()
                    }
                    dialog.show()
                }

                // Runs right after the dialog is shown, not after it is confirmed, so the list or
                // empty view replaces the introduction behind the dialog.
                showListUi()
            }
        }
    }

    /**
     * propertyName is the animated property name and must match a float setter on View, such as
     * translationY or translationX.
     */
    private fun setAnimator(view: View, time: Long, value: Float, propertyName: String = "translationY") {
        val animator =
            ObjectAnimator.ofFloat(view, propertyName, 0f, value) // 从0移动到value

        // 设置动画的重复次数和重复模式
        animator.repeatCount = ObjectAnimator.INFINITE // 无限重复
        // With REVERSE and INFINITE the view goes from 0 to value and back, each leg lasting time
        // ms; 2000 ms and -150f move it 150 px up over 2 s and down again over 2 s.
        animator.repeatMode = ObjectAnimator.REVERSE // 逆向运动

        animator.duration = time // 设置动画的持续时间

        animator.start()
    }

    /**
     * The semester JSON is passed unchanged under the "time" extra.
     */
    fun toSubmitList(data: String) {
        requireActivity().startActivity(
            Intent(
                requireActivity(),
                TrainSubmitActivity::class.java
            ).apply {
                putExtra("time", data)
            }
        )
    }

    fun sendDialogStatus() {
        launch {
            try {
                // The response is ignored and errors are only logged, so the dialog flow goes on
                // either way.
                NetManager.api.getAilogin(
                    toParams("userId" to App.instance.userId)
                )
            } catch (e: Exception) {
                LogUtil.i("getAilogin error: ${e.message}")
            }
        }
    }

    private fun showListUi() {
        bind.submit.visibility = View.VISIBLE
        bind.newView.visibility = View.GONE
        // The submit button is shown and the introduction hidden in every case; the empty view is
        // chosen only when dataList is empty.
        if (dataList.size > 0) {
            bind.oldView.visibility = View.GONE
            bind.dataView.visibility = View.VISIBLE
            bind.weekValue.setText("的提升作业本已备好，请督促${App.instance.childName}")
            // The ViewPager height depends on the total item count: 1 item gives 100 dp, 2 items
            // give 195 dp, and 3 or more keep whatever height the view has at that moment.
            if (dataList.size == 1) {
                // 获取ViewGroup的LayoutParams
                val params = bind.viewpager.layoutParams

                // 将100dp转换为像素值
                val heightInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    requireActivity().resources.displayMetrics
                ).toInt()

                // 设置新的高度
                params.height = heightInPx

                // 应用新的LayoutParams
                bind.viewpager.layoutParams = params
            } else if (dataList.size == 2) {
                // 获取ViewGroup的LayoutParams
                val params = bind.viewpager.layoutParams

                // 将195dp转换为像素值
                val heightInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    195f,
                    requireActivity().resources.displayMetrics
                ).toInt()

                // 设置新的高度
                params.height = heightInPx

                // 应用新的LayoutParams
                bind.viewpager.layoutParams = params
            }
            setDataList()
        } else {
            bind.oldView.visibility = View.VISIBLE
            bind.dataView.visibility = View.GONE
        }
    }

    private fun setDataList() {
        newList.clear()
        // 使用循环将 dataList 按照 chunkSize 分割成多个子列表
        for (i in 0 until dataList.size step chunkSize) {
            // 确定子列表的结束索引
            val endIndex = (i + chunkSize).coerceAtMost(dataList.size)
            // 获取子列表并添加到 newList 中
            val subList = dataList.subList(i, endIndex)
            // For 7 items with chunkSize 3, i takes 0, 3 and 6, giving pages [0,3), [3,6) and
            // [6,7) with 3, 3 and 1 items; each subList is a view over dataList, not a copy.
            newList.add(RealAiHomeItem(subList))
        }
        // The indicator gets one dot per page and is hidden when there is only one page.
        bind.vp2Indicator.initIndicatorCount(newList.size)
        if (newList.size>1){
            bind.vp2Indicator.visibility=View.VISIBLE
        }else{
            bind.vp2Indicator.visibility=View.GONE
        }
        // Keeps up to two pages on each side of the current one alive.
        bind.viewpager.offscreenPageLimit = 2
        val adapter = AiListAdapter(requireContext(), newList).apply {
            // Each tap builds AiInfoData from the child's data in App.instance and the tapped
            // item; the title joins the subject name, the phrase and the item's time.
            clickListener = {
                val sendData = AiInfoData(
                    App.instance.childClassName, App.instance.childName,
                    App.instance.childId, App.instance.childClassId, "${it.subjectId}",
                    "${it.addTime}", "${it.subjectName}AI周提升作业本(${it.time})", "${it.aiWorkId}","1"

                )
                activity?.showToast("即将进入第三方应用")
                val sendJson = try {
                    // A serialization error falls back to an empty string instead of aborting the
                    // click.
                    JsonUtil.gson.toJson(sendData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // The time parameter changes on every click. If serialization failed, query is
                // empty. The JSON is URL-encoded so that its characters stay inside the parameter.
                val url = "${App.instance.baseUrl}/outputpdf/PrintWork?time=${System.currentTimeMillis()}&query=${Uri.encode(sendJson)}&phone=1"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
        bind.viewpager.adapter = adapter
        // Keeps the indicator in step with the selected page; the scroll callbacks do nothing.
        bind.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                bind.vp2Indicator.changeIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * isFirstStage picks the label that the next button's click handler later reads to decide the
     * stage.
     */
    private fun setBtnAnimator(isFirstStage: Boolean) {
        if (isFirstStage) {
            bind.next.text = "下一步 >"
        } else {
            bind.next.text = "开启伴学服务 >"
        }
        // The button is made visible and then slides in from one screen width to the left of its
        // resting place to 0 in 500 ms; the translationX set just before is replaced by the
        // animator's start value.
        bind.next.visibility = View.VISIBLE
        // 设置初始位置（屏幕右侧）
        bind.next.translationX = resources.displayMetrics.widthPixels.toFloat()

        // 创建ObjectAnimator来改变translationX属性
        val animator = ObjectAnimator.ofFloat(
            bind.next,
            "translationX",
            -resources.displayMetrics.widthPixels.toFloat(),
            0f
        )

        // 设置动画时长
        animator.duration = 500

        // 启动动画
        animator.start()
        // Added after start() yet still in time, because the animation ends on a later frame; at
        // its end the button begins an endless 30 px back-and-forth on translationX, 1300 ms per
        // leg.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                setAnimator(bind.next, 1300, -30f, "translationX")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }
}
