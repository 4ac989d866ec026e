/*
 * Runs the login screen, which has two modes: a phone verification-code mode and an
 * account/password mode, switched by the two tabs and tracked in isCodeLogin. In code mode, an
 * 11-digit phone number is checked against a mobile pattern and a code is requested.
 * CodeLoginActivity then opens for a result, and RESULT_OK switches this screen to password mode.
 * In password mode, the credentials are posted, the returned token is stored in NetManager, user
 * info is fetched and saved to MMKV, and a closePage event is posted before the screen finishes.
 * Both modes require the agreement checkbox, either directly or through CheckInfoDialog, before
 * any request is sent.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.TouchDelegate
import android.view.View
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityLoginBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerUserInfo
import com.syvovik.parent.net.CodeBean
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.UserData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.dialog.CheckInfoDialog
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.showToast
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {
    lateinit var viewBinding: ActivityLoginBinding
    /**
     * Set only by setLeftBtnColor: true once the phone field holds at least 11 characters.
     * Code-mode login does nothing while it is false.
     */
    private var isCanNextBtn = false
    /**
     * Starts true, so the screen opens in code mode. It is set back to true by the code tab and to
     * false by toSetRightView.
     */
    private var isCodeLogin = true //是否是验证码登录
    /**
     * These two flags are updated by the second pair of watchers on the account and password
     * fields. Both must be true for password-mode login to proceed and for toUpdateBtn to show the
     * enabled button.
     */
    private var isInputAccount = false
    private var isInputPwd = false
    override fun getViewBinding(): ViewBinding {
        // viewBinding is lateinit, so any use of it before this call throws
        // UninitializedPropertyAccessException.
        viewBinding = ActivityLoginBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        // 让滚动区域至少填满标题栏以下的屏幕高度
        viewBinding.sl.post {
            // Runs inside post so the heights are measured. For example, a 2000 px screen with a
            // 150 px header gives 1850, so a 1600 px scroll view is stretched to 1850, while a
            // taller one is left alone.
            val availableHeight = resources.displayMetrics.heightPixels - viewBinding.head.llRoot.height

            if (viewBinding.sl.height < availableHeight) {
                val layoutParams = viewBinding.sl.layoutParams
                layoutParams.height = availableHeight
                viewBinding.sl.layoutParams = layoutParams
            }
        }
        viewBinding.head.tvTitle.text = getString(R.string.login)
        viewBinding.head.ivBack.visibility = View.INVISIBLE
        // Hidden at start because the screen opens in code mode; toSetRightView shows it again.
        viewBinding.tvForget.visibility = View.GONE
    }

    override fun initListener() {
        viewBinding.sbLogin.setOnClickListener {
            login()
        }
        viewBinding.tvForget.setOnClickListener {
            forgetPwd()
        }
        viewBinding.tvPrivacyAgreement.setOnClickListener {
            val intent = Intent(this, PrivacyActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        viewBinding.tvUserAgreement.setOnClickListener {
            val intent = Intent(this, PrivacyActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        // 增加checkbox的点击事件处理
        val expandedRectArea = Rect()
        // Posted so that getHitRect reads the checkbox bounds after layout rather than an empty
        // rect.
        viewBinding.cbAgreement.post {
            val rect = Rect()
            viewBinding.cbAgreement.getHitRect(rect)

            // This is Rect.set(left, top, right, bottom), which grows each side by 50 pixels (not
            // dp). A hit rect of (100, 200, 140, 240) becomes (50, 150, 190, 290).
            expandedRectArea[rect.left - 50, rect.top - 50, rect.right + 50] = rect.bottom + 50 // 在这里扩大点击区域大小，可以根据需要调整

            val delegate = TouchDelegate(expandedRectArea, viewBinding.cbAgreement)
            // A view holds one TouchDelegate, so this replaces any delegate the parent already
            // had.
            viewBinding.cbAgreement.parent.apply {
                if (this is View) {
                    touchDelegate = delegate
                }
            }
        }
        // Sets the button state from whatever the phone field holds before any typing.
        setLeftBtnColor(viewBinding.setNumberLogin.text.toString().length)
        viewBinding.codeLogin.setOnClickListener {
            isCodeLogin = true
            viewBinding.setNumberLogin.requestFocus()
            viewBinding.tvForget.visibility = View.GONE
            viewBinding.textCode.setTextColor(Color.BLACK)
            viewBinding.textNumber.setTextColor(Color.GRAY)
            viewBinding.textCode.paint.isFakeBoldText = true
            viewBinding.textNumber.paint.isFakeBoldText = false
            viewBinding.viewL.visibility = View.VISIBLE
            viewBinding.viewR.visibility = View.INVISIBLE
            viewBinding.reLView.visibility = View.VISIBLE
            viewBinding.reRView.visibility = View.GONE
            viewBinding.sbLogin.text = "下一步"
            // Recomputes the button for code mode, overwriting the background toUpdateBtn may have
            // set in password mode.
            setLeftBtnColor(viewBinding.setNumberLogin.text.toString().length)
        }
        viewBinding.numberLogin.setOnClickListener {
            toSetRightView()
        }
        // Each edit to the phone field reruns the length check that enables or disables code-mode
        // login.
        viewBinding.setNumberLogin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    setLeftBtnColor(s.length)
                }
            }

        })
        viewBinding.setAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable makes s?.length null, which is not 0, so that case also picks
                // the highlighted row background.
                if (s?.length != 0) {
                    viewBinding.re1.background = resources.getDrawable(R.drawable.login_re_sure_bg)
                } else {
                    viewBinding.re1.background = resources.getDrawable(R.drawable.login_re_bg)
                }
            }

        })
        viewBinding.setPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.length != 0) {
                    viewBinding.re2.background = resources.getDrawable(R.drawable.login_re_sure_bg)
                } else {
                    viewBinding.re2.background = resources.getDrawable(R.drawable.login_re_bg)
                }
            }

        })

        // A second watcher on the same field; both watchers run on every edit, one for the row
        // background and this one for the input flag.
        viewBinding.setAccount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                isInputAccount = s != null && s.isNotEmpty()
                toUpdateBtn()
            }
        })

        // Mirrors the account watcher above, keeping isInputPwd in step with the password field.
        viewBinding.setPwd.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                isInputPwd = s != null && s.isNotEmpty()
                toUpdateBtn()
            }
        })
    }

    /**
     * With fewer than 11 characters the button is disabled, so 10 digits give the grey shape and
     * 11 digits give the enabled shape. A null length skips that block, but the reBg check below
     * still treats it as non-empty.
     */
    private fun setLeftBtnColor(length: Int?) {
        length?.let {
            if (it < 11) {
                isCanNextBtn = false
                viewBinding.sbLogin.background = resources.getDrawable(R.drawable.btn_not_sure_shape)
            } else {
                isCanNextBtn = true
                viewBinding.sbLogin.background = resources.getDrawable(R.drawable.btn_sure_shape)
            }
        }
        if (length != 0) {
            viewBinding.reBg.background = resources.getDrawable(R.drawable.login_re_sure_bg)
        } else {
            viewBinding.reBg.background = resources.getDrawable(R.drawable.login_re_bg)
        }
    }

    private fun forgetPwd() {
        toActivity(ForgetPwdActivity::class.java)
    }

    /**
     * Code mode returns silently unless isCanNextBtn is true. Password mode returns silently
     * unless both input flags are set. When the agreement is unchecked, the dialog's confirm
     * callback ticks the box and continues the same flow, and its content callback opens the
     * matching agreement page.
     */
    private fun login() {
        if (isCodeLogin) {
            if (isCanNextBtn) {
                if (!viewBinding.cbAgreement.isChecked) {
                    val checkDialog = CheckInfoDialog(this)
                    checkDialog.onClickListener = {
                        if (it) {
                            viewBinding.cbAgreement.isChecked = true
                            toLogin()
                        }
                    }
                    checkDialog.onClickContent = {
                        val intent = Intent(this, PrivacyActivity::class.java)
                        intent.putExtra("type", if (it) 1 else 2)
                        startActivity(intent)
                    }
                    checkDialog.show()

                } else {
                    toLogin()
                }
            }
        } else {
            if (isInputPwd && isInputAccount) {
                val account = viewBinding.setAccount.text.toString()
                // The flags only mean the fields are non-empty. Whitespace-only input such as "
                // " passes them but is stopped here by isBlank.
                if (account.isBlank()) {
                    showToast(this, getString(R.string.please_input_acc))
                    return
                }

                val pwd = viewBinding.setPwd.text.toString()
                if (pwd.isBlank()) {
                    showToast(this, getString(R.string.please_input_pwd))
                    return
                }

                if (!viewBinding.cbAgreement.isChecked) {
                    val checkDialog = CheckInfoDialog(this)
                    checkDialog.onClickListener = {
                        if (it) {
                            viewBinding.cbAgreement.isChecked = true
                            toLoginNumber(account, pwd)
                        }
                    }
                    checkDialog.onClickContent = {
                        val intent = Intent(this, PrivacyActivity::class.java)
                        intent.putExtra("type", if (it) 1 else 2)
                        startActivity(intent)
                    }
                    checkDialog.show()
                } else {
                    toLoginNumber(account, pwd)
                }
            }
        }
    }

    /**
     * Shares sbLogin with setLeftBtnColor; whichever of the two runs last decides the button
     * background.
     */
    private fun toUpdateBtn() {
        if (isInputAccount && isInputPwd) {
            viewBinding.sbLogin.background = resources.getDrawable(R.drawable.btn_sure_shape)
        } else {
            viewBinding.sbLogin.background = resources.getDrawable(R.drawable.btn_not_sure_shape)
        }
    }

    private fun toLoginNumber(account: String, pwd: String) {
        // The loading indicator stays up on success, because getUserInfo runs next and hides it.
        // Every failure branch here hides it itself.
        launch {
            try {
                showLoading(true)
                val param = toParams(
                    Pair("userId", account),
                    Pair("password", pwd),
                    Pair("application", "44"),
                    Pair("type", "3")
                )
                val result = NetManager.api.login(param)
                if (result.code == 0) {
                    result.data?.let {
                        // The token is stored before getUserInfo is called, and handlerUserInfo
                        // later persists this same value.
                        NetManager.token = it
                        getUserInfo()
                    } ?: run {
                        showLoading(false)
                        showToast(this@LoginActivity, getString(R.string.login_error_retry))
                    }
                } else {
                    showLoading(false)
                    showToast(this@LoginActivity, result.message)
                }
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("login error: ${e.message}")
                showToast(this@LoginActivity, getString(R.string.login_error_retry))
            }
        }
    }


    private fun toLogin() {
        val phone = viewBinding.setNumberLogin.text.toString()
        // Accepts exactly 11 digits starting with 1 and then 3–9. "13812345678" matches, while
        // "12812345678" or a 12-digit number is rejected even though the length check enabled the
        // button.
        val pattern = Pattern.compile("^1[3-9]\\d{9}$")
        val matcher = pattern.matcher(phone)
        if (matcher.matches()) {
            launch {
                try {
                    showLoading(true)
                    val params = toParams(
                        Pair("mobileField", phone),
                        Pair("type", "2")
                    )
                    val result = NetManager.api.getRegVerification(params)
                    showLoading(false)
                    if (result.code == 0) {
                        result.data?.let {
                            // CodeLoginActivity is started before App.instance.userId is set. The
                            // intent carries its own copy of userId.
                            handlerCodeData(it, phone)
                            App.instance.userId = it.userId.toString()
                        }
                    } else {
                        showToast(this@LoginActivity, result.message)
                    }
                } catch (e: Exception) {
                    LogUtil.i("error: ${e.message}")
                    showLoading(false)
                    showToast(this@LoginActivity, "获取验证码失败，请重试")
                }
            }
        } else {
            showToast(this, "手机号不合法，请重新输入！")
        }
    }

    private fun handlerCodeData(code: CodeBean, number: String) {
        val intent = Intent(this, CodeLoginActivity::class.java)
        intent.putExtra("code", code.number)
        intent.putExtra("number", number)
        intent.putExtra("status", code.status.toString())
        intent.putExtra("userId", code.userId.toString())
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from the code screen moves this screen into password mode.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            toSetRightView()
        }
    }

    override fun getEvent(event: EventBusMessage) {
        super.getEvent(event)
        // handlerUserInfo posts this same event type after a successful login.
        if (event.type == EventType.closePage) {
            finish()
        }
    }

    /**
     * 切换数字登录
     */
    private fun toSetRightView() {
        // Undoes every change the code tab listener makes, also shows the forget-password link,
        // and then recomputes the button from the account and password flags.
        viewBinding.setAccount.requestFocus()
        isCodeLogin = false
        viewBinding.textCode.setTextColor(Color.GRAY)
        viewBinding.textNumber.setTextColor(Color.BLACK)
        viewBinding.textCode.paint.isFakeBoldText = false
        viewBinding.textNumber.paint.isFakeBoldText = true
        viewBinding.viewL.visibility = View.INVISIBLE
        viewBinding.viewR.visibility = View.VISIBLE
        viewBinding.reLView.visibility = View.GONE
        viewBinding.reRView.visibility = View.VISIBLE
        viewBinding.sbLogin.text = "登录"
        viewBinding.tvForget.visibility = View.VISIBLE
        toUpdateBtn()
    }

    private fun getUserInfo() {
        // Runs only after toLoginNumber has stored the token. It sends no parameters of its own,
        // and it hides the loading indicator that toLoginNumber left showing.
        launch {
            try {
                val param = toParams()
                val result = NetManager.api.getUserInfo(param)
                showLoading(false)
                if (result.code == 0 && result.data != null) {
                    result.data?.let {
                        handlerUserInfo(it)
                    }
                } else {
                    showToast(this@LoginActivity, result.message)
                }
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("error: ${e.message}")
                showToast(this@LoginActivity, getString(R.string.login_error_retry))
            }
        }
    }

    private fun handlerUserInfo(userData: UserData) {
        HandlerUserInfo.handlerData(userData)
        MMKVUtil.saveString("token", NetManager.token)
        // If serialization throws, an empty string is saved as "userInfo" instead of aborting the
        // login.
        val userJson = try {
            JsonUtil.gson.toJson(userData)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        MMKVUtil.saveString("userInfo", userJson)
        // Posted after the token and user info are saved, so pages that close on this event do so
        // only once the data is stored. The screen then finishes through finishDelay with 500.
        EventBus.getDefault().post(EventBusMessage(EventType.closePage))
        finishDelay(500)
    }

    /**
     * There is no super call, so the back key never closes this screen; leaving it depends on a
     * completed login or a closePage event.
     */
    override fun onBackPressed() {
        //不能回退，必须要登录
        showToast(this, getString(R.string.please_login))
    }

}
