/*
 * Runs one app-wide floating view through the FloatingX library. initFloat installs it with its
 * layout, position, edge behaviour and a list of excluded activities. showFloat then shows or
 * hides that installed view for a given activity through FloatingX.control(). Taps on the view go
 * to whatever callback setOnPenClickListener last stored in the shared field.
 */
package com.syvovik.parent.manager

import android.app.Activity
import android.content.Context
import com.syvovik.parent.R
import com.syvovik.parent.ui.activity.BindCardActivity
import com.syvovik.parent.ui.activity.CodeLoginActivity
import com.syvovik.parent.ui.activity.CreateClassInfoActivity
import com.syvovik.parent.ui.activity.LoginActivity
import com.syvovik.parent.ui.activity.PrivacyActivity
import com.syvovik.parent.ui.activity.SplashActivity
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.AppHelper

/**
 * @describe  悬浮窗管理类
 */
object AiFloatManager {

    /**
     * This field is read on each click rather than when the view is installed, so a listener set
     * after initFloat still takes effect; while it is null, taps do nothing.
     */
    private var onPenClick: (() -> Unit)? = null

    /*
    设置悬浮窗点击事件
    */
    fun setOnPenClickListener(onPenClick: () -> Unit) {
        AiFloatManager.onPenClick = onPenClick
    }

    /*
    设置悬浮窗显示
    */
    fun showFloat(isShow: Boolean, activity: Activity) {
        // A true value shows the view on the given activity; false hides it without needing the
        // activity.
        if (isShow) {
            FloatingX.control().show(activity)
        } else {
            FloatingX.control().hide()
        }

    }

    /*
    初始化悬浮窗
    */
    fun initFloat(context: Context) {
        // setEnableAllInstall attaches the view to every activity except the classes passed to
        // addInstallBlackClass, so splash, login, privacy and setup screens never show it; the
        // click lambda reads the field on each tap rather than copying it once.
        FloatingX.install(
            AppHelper.builder().setContext(context).setLayout(R.layout.layout_net_float)
                .setGravity(FxGravity.RIGHT_OR_BOTTOM).setEnableEdgeAdsorption(true)
                .setEdgeOffset(10f).setEnableScrollOutsideScreen(true).setEnableAnimation(true)
                .setBorderMargin(30f, 30f, 200f, 30f).setEnableAllInstall(true).addInstallBlackClass(
                    SplashActivity::class.java,
                    LoginActivity::class.java,
                    CodeLoginActivity::class.java,
                    CreateClassInfoActivity::class.java,
                    BindCardActivity::class.java,
                    PrivacyActivity::class.java
                )
                .setOnClickListener {
                    // 点击事件回调
                    onPenClick?.invoke()
                }.setEnableTouch(true).enableFx()
                .build()
        )
    }

}
