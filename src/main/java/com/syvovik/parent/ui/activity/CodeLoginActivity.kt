/*
 * Handles the second step of a phone login, where the user types the verification code sent to a
 * number passed in by the previous screen. A completed code is sent with the number and userId to
 * get a token. The status field then routes the user either to loading the profile or to a
 * class-creation screen. A 60-second countdown gates the resend link, and a resend replaces the
 * stored code and status. The fields code, number, status and userId carry state between these
 * callbacks.
 */
package com.syvovik.parent.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.databinding.ActivityCodeLoginBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerUserInfo
import com.syvovik.parent.net.CodeBean
import com.syvovik.parent.net.DataResult
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.UserData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.dialog.TipDialog
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.showToast
import com.syvovik.parent.view.VerCodeInputView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CodeLoginActivity : BaseActivity() {

    lateinit var viewBinding : ActivityCodeLoginBinding

    /**
     * Filled from the launching Intent in initData; code and status are later overwritten by a
     * resend or by the typed code.
     */
    var code = ""
    var number = ""
    var status = ""
    var userId = ""

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityCodeLoginBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        code = intent.getStringExtra("code").toString()
        number = intent.getStringExtra("number").toString()
        status = intent.getStringExtra("status").toString()
        userId = intent.getStringExtra("userId").toString()
        LogUtil.i("number: $number, status: $status, userId: $userId")
    }

    // Shows the phone number with its middle digits masked
    private fun handlerNumber(numberData: String?) {
        numberData?.let {
            if (it.isNotEmpty()) {
                // Keeps the first three characters and everything from index 9, so an 11-digit
                // number such as 13812345678 shows as 138******78.
                val start = it.substring(0, 3)
                val end = it.substring(9, it.length)
                val maskedNumber = "$start******$end"
                viewBinding.t2.text = "+86 $maskedNumber"
            }
        }
    }

    override fun initListener() {
        handlerNumber(number)
        viewBinding.head.ivBack.setOnClickListener { finish() }
        viewBinding.numberLogin.setOnClickListener {
            // The caller receives RESULT_OK with no extras attached, and this screen closes.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
        viewBinding.edit.setAutoWidth()
        viewBinding.edit.setOnCompleteListener(object : VerCodeInputView.OnCompleteListener {
            override fun onComplete(contentData: String?) {
                // The keyboard is hidden before the login request starts.
                KeyboardUtils.hintKeyBoards(viewBinding.edit)
                contentData?.let {
                    // The server checks the typed code when it logs in by code.
                    code = it
                    getToken()
                }
            }
        })
        // The first countdown starts as the screen opens, so the resend link is inactive for its
        // first 60 seconds.
        toCountDownTimer()
        viewBinding.time.setOnClickListener {
            // Resend only acts once onFinish has set this exact label; while the countdown text is
            // shown, clicks do nothing.
            if (viewBinding.time.text == "重新获取验证码") {
                launch {
                    showLoading(true)
                    // Sends the same type "2" that getToken uses.
                    val result = NetManager.api.getRegVerification(toParams("mobileField" to number, "type" to "2"))
                    showLoading(false)
                    if (result.code == 0) {
                        handlerCodeResult(result)
                    } else {
                        showToast(this@CodeLoginActivity, result.message)
                    }
                }
            }
        }
    }

    private fun handlerCodeResult(result: DataResult<CodeBean>) {
        // Runs on the UI thread because it changes views and starts a CountDownTimer, which needs
        // a looper thread.
        runOnUiThread {
            val data = result.data
            // When data is null, data?.x.toString() gives the string "null" for both code and
            // status.
            code = data?.number.toString()
            status = data?.status.toString()
            LogUtil.i("new verification code received")
            showToast(this@CodeLoginActivity, "发送成功")
            toCountDownTimer()
        }
    }

    private fun toCountDownTimer() {
        // 60000 ms in total with 1000 ms ticks; at 42300 ms left the label reads 42, because
        // integer division drops the remainder.
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.time.text = (millisUntilFinished / 1000).toString() + " 秒后可重新获取验证码"
                viewBinding.time.setTextColor(Color.GRAY)
            }

            override fun onFinish() {
                viewBinding.time.text = "重新获取验证码"
                viewBinding.time.setTextColor(Color.parseColor("#2F80ED"))
            }
        }.start()
    }

    /**
     * Status "2" loads the profile and keeps the loading view up. Status "1" opens
     * CreateClassInfoActivity with userId and number and closes this screen. Any other status does
     * nothing further.
     */
    private fun toHandlerResult() {
        if (status == "2") {
            getUserInfo()
        } else if (status == "1") {
            val intent = Intent(context, CreateClassInfoActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("number", number)
            startActivity(intent)
            finish()
        }
    }

    private fun getToken() {
        launch {
            try {
                showLoading(true)
                val result = NetManager.api.getCodetolog(toParams("mobileField" to number, "userId" to userId, "type" to "2", "verCode" to code))
                // A non-zero code is treated as a wrong verification code, so the token stays
                // unchanged and the user can type the code again.
                if (result.code != 0) {
                    showLoading(false)
                    TipDialog(this@CodeLoginActivity, false, "验证码错误，请重新输入", true).show()
                    return@launch
                }
                // The token is stored in NetManager before routing, so it is already set when
                // getUserInfo runs.
                NetManager.token = result.data.toString()
                // Only status 2 goes on to load the user info under the loading view.
                if (status != "2") showLoading(false)
                toHandlerResult()
            } catch (e: Exception) {
                LogUtil.i("error: ${e.message}")
                showLoading(false)
                showToast(this@CodeLoginActivity, "请重试~")
            }
        }
    }

    private fun getUserInfo() {
        launch {
            try {
                val result = NetManager.api.getUserInfo(toParams())
                // Hides the loading view that getToken left shown for status "2".
                showLoading(false)
                if (result.code == 0 && result.data != null) {
                    handlerUserInfo(result.data!!)
                } else {
                    showToast(this@CodeLoginActivity, result.message)
                }

            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("error: ${e.message}")
                showToast(this@CodeLoginActivity, "请重试~")
            }
        }
    }

    /**
     * Saves the token and the user as JSON in MMKV and posts closePage so subscribed screens can
     * close. It then closes this screen through finishDelay.
     */
    private fun handlerUserInfo(data: UserData) {
        HandlerUserInfo.handlerData(data)
        MMKVUtil.saveString("token", NetManager.token)
        val json = try {
            JsonUtil.gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        MMKVUtil.saveString("userInfo", json)
        EventBus.getDefault().post(EventBusMessage(EventType.closePage))
        finishDelay(500)
    }

}
