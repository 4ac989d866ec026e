/*
 * Shows a screen with a title and the installed app's version name, and closes it from the back
 * button.
 */
package com.syvovik.parent.ui.activity

import com.syvovik.parent.R
import com.syvovik.parent.databinding.ActivityAboutUsBinding

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity() {

    lateinit var binding: ActivityAboutUsBinding

    override fun getViewBinding() = ActivityAboutUsBinding.inflate(layoutInflater).also { binding = it }

    override fun initData() {
        binding.head.tvTitle.text = getString(R.string.about_our)
        // Looks up this package's own version name, which is shown with a leading "V".
        val verName = packageManager.getPackageInfo(packageName, 0).versionName
        binding.tvVersion.text = "V" + verName
    }

    override fun initListener() {
        binding.head.ivBack.setOnClickListener {
           finish()
        }
    }
}
