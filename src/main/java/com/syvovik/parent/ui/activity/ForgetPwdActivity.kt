/*
 * Resets a forgotten password in two steps: getCode asks the server to send a verification code to
 * the typed phone number, and submit sends the account, phone, code and new password to
 * resetPassword. Both steps check their fields in order and stop at the first blank one with a
 * toast. Each network call shows the loading indicator and clears it on both the result path and
 * the exception path.
 */
package com.syvovik.parent.ui.activity

import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.databinding.ActivityForgetPwdBinding
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch

class ForgetPwdActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityForgetPwdBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityForgetPwdBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.tvTitle.text = getString(R.string.forget_pwd)
        viewBinding.head.ivBack.setOnClickListener { finish() }
    }

    override fun initListener() {
        viewBinding.tvGetCode.setOnClickListener { getCode() }
        viewBinding.sbConfirm.setOnClickListener { submit() }
    }

    private fun getCode() {
        // The account is required here even though only the phone number goes into this request.
        if (viewBinding.etAccount.text.toString().isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入账号")
            return
        }
        if (viewBinding.etPhone.text.toString().isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入手机号")
            return
        }
        launch {
            try {
                showLoading(true)
                // The "type" value "2" is sent unchanged with the phone number.
                val result = NetManager.api.getRegVerification(toParams("mobileField" to viewBinding.etPhone.text.toString(), "type" to "2"))
                showLoading(false)
                showToast(this@ForgetPwdActivity, if (result.code == 0) "发送成功" else result.message)
            } catch (e: Exception) {
                showLoading(false)
                showToast(this@ForgetPwdActivity, "获取验证码失败，请重试")
            }
        }
    }

    private fun submit() {
        if (viewBinding.etAccount.text.toString().isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入账号")
            return
        }
        if (viewBinding.etPhone.text.toString().isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入手机号")
            return
        }
        // isBlank rejects whitespace-only input, but non-blank values are sent exactly as typed,
        // without trimming.
        if (viewBinding.etCode.text.toString().isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入验证码")
            return
        }
        val password = viewBinding.etPwd.text.toString()
        if (password.isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入密码")
            return
        }
        val confirmPassword = viewBinding.etPwd2.text.toString()
        if (confirmPassword.isBlank()) {
            showToast(this@ForgetPwdActivity, "请先输入确认密码")
            return
        }
        // Compared only after both fields are non-blank, e.g. "abc" against "abd" shows the
        // mismatch toast and sends nothing.
        if (password != confirmPassword) {
            showToast(this@ForgetPwdActivity, "两次输入的密码不一致")
            return
        }
        launch {
            try {
                showLoading(true)
                // The account text is sent as "userId". The confirmation copy is not sent.
                val result = NetManager.api.resetPassword(toParams(
                    "userId" to viewBinding.etAccount.text.toString(),
                    "mobileField" to viewBinding.etPhone.text.toString(),
                    "verCode" to viewBinding.etCode.text.toString(),
                    "password" to password
                ))
                showLoading(false)
                // Success closes the screen; a non-zero code leaves the form filled in so it can
                // be corrected.
                if (result.code == 0) {
                    showToast(this@ForgetPwdActivity, "修改成功")
                    finish()
                } else {
                    showToast(this@ForgetPwdActivity, result.message)
                }
            } catch (e: Exception) {
                showLoading(false)
                showToast(this@ForgetPwdActivity, "请重试~")
            }
        }
    }

}
