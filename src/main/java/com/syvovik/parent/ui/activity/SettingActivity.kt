/*
 * Settings screen whose rows open feedback, account deletion, about, and two document pages. Both
 * document rows share one PrivacyActivity, told apart by an integer "type" extra. Logging out
 * clears the saved and in-memory token, resets the selected child, broadcasts sendPenDisc, and
 * returns to the login screen.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivitySettingBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.utils.MMKVUtil
import org.greenrobot.eventbus.EventBus

/**
 * @Description: 系统设置
 */
class SettingActivity : BaseActivity() {

    lateinit var viewBinding: ActivitySettingBinding
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivitySettingBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.tvTitle.text = getString(R.string.system_set)
        // The screen stays awake for as long as this activity's window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initListener() {
        viewBinding.apply {
            head.ivBack.setOnClickListener { finish() }
            // 意见反馈
            llFankui.setOnClickListener {
                startActivity(Intent(this@SettingActivity, FeedbackActivity::class.java))
            }
            // 账号注销
            llZhuxiao.setOnClickListener {
                startActivity(Intent(this@SettingActivity, DelAccActivity::class.java))
            }
            // 用户协议
            llXieyi.setOnClickListener {
                toPrivacy(1)
            }
            // 隐私政策
            llZhengce.setOnClickListener {
                toPrivacy(2)
            }
            // 关于我们
            llGuanyu.setOnClickListener {
                startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
            }
            // 退出登录
            btLogout.setOnClickListener {
                // The token is cleared from both MMKV and NetManager, so neither a restart nor
                // later requests in this process keep the old session.
                MMKVUtil.remove("token")
                NetManager.token = ""
                // Resetting to 0 means the next login starts with the first child in the list.
                App.instance.selectIndex = 0
                EventBus.getDefault().post(EventBusMessage(EventType.sendPenDisc))
                startActivity(Intent(this@SettingActivity, LoginActivity::class.java))
                // This screen finishes after starting login, so pressing back from login does not
                // return here.
                finish()
            }
        }
    }

    /**
     * type 1 is the user agreement and 2 the privacy policy; SplashActivity uses the same codes.
     */
    private fun toPrivacy(type: Int) {
        val intent = Intent(this, PrivacyActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }
}
