/*
 * Hosts the main screen, where a ViewPager2 of three fragments is driven by a tab bar and swiping
 * is turned off. initData builds the tab entries and fragments in matching order and opens on the
 * last tab. The tab listener and the EventBus handler share the isChangeTab flag, which lets
 * events lock the user on tab 1. onResume sends a logged-out user to LoginActivity and otherwise
 * shows the AI float. A delayed update check asks a server for a release and passes a matching one
 * to the download manager.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.azhon.appupdate.manager.DownloadManager
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityMainBinding
import com.syvovik.parent.manager.AiFloatManager
import com.syvovik.parent.manager.H5JumpHelpManager
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.TabEntity
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.ui.adapter.MainPageAdapter
import com.syvovik.parent.ui.fragment.AiWorkFragment
import com.syvovik.parent.ui.fragment.HomeFragment
import com.syvovik.parent.ui.fragment.MyFragment
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.showToast
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList

class MainActivity : BaseActivity() {

    /**
     * Tab entries and fragmentList must keep the same order, because tab position i shows fragment
     * i.
     */
    private val tabData = ArrayList<CustomTabEntity>()

    private val fragmentList = mutableListOf<Fragment>()

    private lateinit var mainPageAdapter: MainPageAdapter

    /**
     * Time of the last back press that showed the exit toast, where 0 means no press is pending.
     */
    var onBackTime: Long = 0

    private lateinit var viewBinding: ActivityMainBinding

    // When false, switching tabs is blocked (toggled by noyChangeFragment/canChangeFragment)
    var isChangeTab = true

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.run {
            // Swiping is disabled, so only tab selection changes the page and the tab bar and
            // pager stay in step.
            vpMain.isUserInputEnabled = false
            // With three pages and a limit of 3, every page is within reach of the current one, so
            // all three fragments are kept alive.
            vpMain.offscreenPageLimit = 3
            tabData.add(TabEntity(getString(R.string.title_home), R.drawable.shouyexuanzhong, R.drawable.shouyeweixuanzhong))
            tabData.add(TabEntity(getString(R.string.ai_home), R.drawable.ai_select, R.drawable.ai_un_select))
            tabData.add(TabEntity(getString(R.string.title_my), R.drawable.wodexuanzhogn, R.drawable.wodeweixuanzhong))
            fragmentList.add(HomeFragment())
            fragmentList.add(AiWorkFragment())
            fragmentList.add(MyFragment())
            mainPageAdapter = MainPageAdapter(this@MainActivity, fragmentList)
            vpMain.adapter = mainPageAdapter
            ctlTab.setTabData(tabData)
            // tabData.size-1 is 2, so both the tab bar and the pager start on the third tab, the
            // one that shows MyFragment.
            ctlTab.currentTab = tabData.size-1
            vpMain.setCurrentItem(tabData.size-1, false)
        }

        // Check for updates a few seconds after start
        MainScope().launch {
            // The delay suspends instead of blocking, so the UI stays responsive during the 3000
            // ms wait.
            delay(3000)
            checkUpdate()
        }
    }

    override fun initListener() {
        // Hides the float before opening WebActivity with the AI URL.
        AiFloatManager.setOnPenClickListener {
            AiFloatManager.showFloat(false, this)
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", H5JumpHelpManager.getAiUrl())
            startActivity(intent)
        }

        viewBinding.run {
            ctlTab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // While locked, the tab bar is forced back to index 1 and the pager is never
                    // moved, so the user stays on that page.
                    if (!isChangeTab) {
                        ctlTab.currentTab = 1
                        showToast(this@MainActivity, "先查看完伴学服务哦~")
                        return
                    }
                    viewBinding.vpMain.setCurrentItem(position, false)
                    // Tab 1 shows tagView and hides view, and every other tab does the reverse.
                    if (viewBinding.ctlTab.currentTab == 1) {
                        tagView.visibility = View.VISIBLE
                        view.visibility = View.GONE
                    } else {
                        tagView.visibility = View.GONE
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onTabReselect(position: Int) {

                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen after logging out leads to
        // LoginActivity.
        if (!MMKVUtil.isLogin()) {
            toActivity(LoginActivity::class.java)
            return
        }
        AiFloatManager.showFloat(App.instance.showAiFeature(), this)
    }

    override fun getEvent(event: EventBusMessage) {
        super.getEvent(event)
        when(event.type) {
            EventType.changeFragment -> {
                // Jumps to index 2, the last tab, and sets the pager and the tab bar together so
                // they match.
                viewBinding.ctlTab.currentTab = tabData.size-1
                viewBinding.vpMain.setCurrentItem(tabData.size-1, false)
            }
            EventType.noyChangeFragment -> {
                isChangeTab = false
            }
            EventType.canChangeFragment -> {
                isChangeTab = true
            }
            // Targets App.instance.currentActivity rather than this activity.
            EventType.showAiFloat -> AiFloatManager.showFloat(App.instance.showAiFeature(), App.instance.currentActivity)
        }
    }

    override fun onBackPressed() {
        // For example, a first press at 10000 ms stores the time and shows the toast. A press at
        // 11500 ms exits, while a press at 12500 ms (more than 2000 ms later) starts a new window.
        if (onBackTime == 0L || System.currentTimeMillis() - onBackTime > 2000) {
            onBackTime = System.currentTimeMillis()
            showToast(this, getString(R.string.again_click_back_then_close))
            return
        }
        onBackTime = 0L
        super.onBackPressed()
    }

    private fun checkUpdate() {
        launch {
            val baseUrl = App.instance.baseUrl
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            // The host comes from the system property app.updateHost, with a fallback, and the
            // query sends baseUrl and the installed versionName.
            var url = System.getProperty("app.updateHost", "https://updates.example") + "/index.php/api/index/getClientVersion?clientId=5&cloudUrl=$baseUrl&versionName=$versionName"
            val updataData = NetManager.api.checkUpdate(url)
            // Only response code 2002 with a non-empty list counts, and only the first entry is
            // used.
            if (updataData.code == 2002 && updataData.data.isNotEmpty()) {
                val data = updataData.data[0]
                // The update is offered only when the release's preversion equals the installed
                // version.
                if (versionName == data.preversion) {
                    // upgradetype 1 means a forced upgrade, and any other value makes it optional.
                    showUpdate(data.upgradeadress, data.versionName, data.versionCode, data.description, data.upgradetype == 1)
                }
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun showUpdate(url: String, version: String, versionCode: String, description: String, forcedUpgrade: Boolean) {
        val builder = DownloadManager.Builder(this)
        builder.apkUrl(url)
        // For example, version "2.1" gives the file name "app2.1.apk".
        builder.apkName("app${version}.apk")
        builder.smallIcon(R.mipmap.jiazhangduan)
        // A versionCode that is not a number, such as "12a", becomes 0.
        builder.apkVersionCode(versionCode.toIntOrNull() ?: 0)
        builder.apkVersionName("v$version")
        builder.apkDescription(description)
        builder.forcedUpgrade(forcedUpgrade)
        builder.build().download()
    }
}
