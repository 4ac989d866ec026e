/*
 * Shows one fixed image under a blank title, and the back button finishes the screen.
 */
package com.syvovik.parent.ui.activity

import androidx.viewbinding.ViewBinding
import com.syvovik.parent.databinding.ActivityImageBinding
import com.syvovik.parent.utils.GlideUtil

class ImageActivity : BaseActivity(){


    lateinit var bind: ActivityImageBinding
    override fun getViewBinding(): ViewBinding {
         bind = ActivityImageBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {


        bind.head.tvTitle.text = ""
        // The host comes from the app.assetHost system property, with a default when it is unset,
        // and the path is appended to it.
        GlideUtil.loadImage(this,System.getProperty("app.assetHost", "https://assets.example") + "/res/other/20241104/04a32762df2a79d1db780489b36287ac.png",bind.image)
        bind.head.ivBack.setOnClickListener {
            finish()
        }


    }

    override fun initListener() {

    }




}
