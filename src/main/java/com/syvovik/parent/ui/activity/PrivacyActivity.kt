/*
 * Shows one of two legal texts, chosen by the "type" extra. The screen sets the shared title bar
 * and a heading in book-title brackets, then a fixed paragraph of text. The back arrow closes it.
 */
package com.syvovik.parent.ui.activity

import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.databinding.ActivityPrivacyBinding

/**
 * 用户协议（type 1）/ 隐私政策（type 2）
 */
class PrivacyActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityPrivacyBinding

    override fun getViewBinding(): ViewBinding {
        // initData and initListener read viewBinding, which is only assigned here. Until then the
        // lateinit property throws on access.
        viewBinding = ActivityPrivacyBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        // Any type other than 2 shows the user agreement.
        val isPolicy = intent.getIntExtra("type", 1) == 2
        val title = getString(if (isPolicy) R.string.policy_privacy else R.string.user_privacy)
        // head is the included title bar, so its ivBack and tvTitle are reached through it.
        viewBinding.head.tvTitle.text = title
        viewBinding.tvName.text = "《$title》"
        viewBinding.tvDesc.text = if (isPolicy) {
            "我们重视您的个人信息保护。本政策说明我们如何收集、使用和保护您的信息，请在使用本应用前仔细阅读。"
        } else {
            "欢迎使用智学伴家长端。请在使用本应用前仔细阅读本协议，使用本应用即表示您同意本协议的全部内容。"
        }
    }

    override fun initListener() {
        viewBinding.head.ivBack.setOnClickListener { finish() }
    }
}
