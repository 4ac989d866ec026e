/*
 * Supplies a common activity base that subclasses fill in through getViewBinding, initData and
 * initListener. onCreate runs in a fixed order: it hides the action bar, creates the loading
 * dialog, registers with EventBus, sets the content view from the binding, runs init, and then
 * styles the status bar. The activity is also a coroutine scope on the main thread, which is
 * cancelled in onDestroy along with the EventBus registration. Helpers cover the loading dialog,
 * wrapped suspend requests, a delayed finish, starting activities, and keeping the font scale
 * fixed at 1.
 */
package com.syvovik.parent.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.ui.dialog.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Set in onCreate, so calling showLoading or setLoadingContent before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: LoadingDialog

    protected val context: Activity by lazy { this@BaseActivity }

    open fun setStatusBarDarkFont() = true

    /**
     * A null result makes onCreate throw at the !! dereference.
     */
    abstract fun getViewBinding(): ViewBinding?

    /**
     * 真正的初始化入口
     */
    private fun init() {
        //界面初始化
        initData()
        //设置监听
        initListener()
    }

    /**
     * 界面初始化
     */
    abstract fun initData()

    /**
     * 初始化监听
     */
    abstract fun initListener()

    /**
     * Checking isShowing first makes repeated show or hide calls harmless.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        } else {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }

    fun setLoadingContent(progress: Int) {
        if (loadingDialog.isShowing) {
            //正在加载
            loadingDialog.setProgress(progress)
        }
    }

    /**
     * setContentView runs before init, so bindings used in initData and initListener are already
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //隐藏标题栏
        hideActionBar()
        super.onCreate(savedInstanceState)
        // Created after super.onCreate so the dialog has a set-up activity to attach to.
        loadingDialog = LoadingDialog(this)
        //设置广播监听
        IntentFilter().addAction(CONNECTIVITY_ACTION)
        //注册EventBus 事件
        EventBus.getDefault().register(this)
        //绑定界面
        setContentView(getViewBinding()!!.root)
        //初始化
        init()
        //根据背景色设置状态栏文字颜色
        initStatusBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun getEvent(event: EventBusMessage) {}


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancels the MainScope, stopping coroutines launched from this activity.
        cancel()
    }

    /**
     * 隐藏标题栏
     */
    private fun hideActionBar() {
        supportActionBar?.hide()
    }


    /**
     * 根据背景色设置状态栏文字颜色
     */
    private fun initStatusBar() {
        ImmersionBar.with(this)
            //透明状态栏
            .transparentStatusBar()
            //1.判断状态栏颜色，如果是亮色，就设置状态栏和导航栏图标
            .statusBarDarkFont(setStatusBarDarkFont())
            .navigationBarColor(R.color.black)
            .init()
    }

    /**
     * 延迟关闭当前Activity
     */
    fun finishDelay(delayMillis: Long = 1000L) {
        // Sleeps on a background thread so the UI is not blocked, then finishes on the UI thread;
        // by default this happens 1000 ms later.
        thread {
            SystemClock.sleep(delayMillis)
            runOnUiThread { finish() }
        }
    }

    /**
     * Any Exception from block is printed and turned into null. The finally clause hides the
     * dialog on both success and failure, but only when showLoading is true.
     */
    suspend fun <T : Any?> requestWithTry(showLoading: Boolean = true, block: suspend () -> T): T? {
        return try {
            if (showLoading) {
                showLoading(true)
            }
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            //网络请求失败
            null
        } finally {
            if (showLoading) {
                showLoading(false)
            }
        }
    }

    /**
     * Uses an explicit Intent, so the target must be an activity class.
     */
    fun <T : Any?> toActivity(clazz: Class<T>) {
        startActivity(Intent(this, clazz))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.fontScale != -1f)
            resources
    }

    /**
     * Text sizes ignore the system font setting: with a system scale of 1.3, the check fails and
     * the configuration is replaced by defaults.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        //  禁止字体跟随系统修改大小
        if (res.configuration.fontScale != 1f) {
            // setToDefaults resets every field of this Configuration, not only fontScale, before
            // it is applied.
            val newConfig = Configuration()
            newConfig.setToDefaults()//设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }
}
