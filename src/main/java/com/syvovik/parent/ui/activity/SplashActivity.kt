/*
 * Launch screen that gates entry on the stored "isAgreePrivacy" flag. When the flag is set, it
 * waits one second and opens MainActivity. Otherwise it shows PrivacyDialog after one second:
 * refusing saves false and ends the process, and agreeing saves true and moves on after another
 * second. Back presses are ignored here.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.databinding.ActivitySplashBinding
import com.syvovik.parent.ui.dialog.PrivacyDialog
import com.syvovik.parent.utils.MMKVUtil
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    private lateinit var binding : ActivitySplashBinding
    override fun getViewBinding(): ViewBinding {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        return binding
    }

    override fun initData() {
        if (!MMKVUtil.getBoolean("isAgreePrivacy", false)){
            showDialog()
        }else{
            toNextPage()
        }
    }

    private fun showDialog() {
        // A 1000 ms timer with a 1000 ms interval acts as a one-shot delay, so only onFinish does
        // any work.
        object : CountDownTimer(1000,1000) {
            override fun onTick(millisUntilFinished:Long) {
            }
            override fun onFinish() {
                val dialog = PrivacyDialog(context)
                dialog.onClick = {
                    if (it) {
                        MMKVUtil.saveBoolean("isAgreePrivacy", false)
                        exitProcess(0)
                    } else {
                        // toNextPage only starts a timer, so saving the flag right after it still
                        // happens before the screen switches.
                        toNextPage()
                        MMKVUtil.saveBoolean("isAgreePrivacy", true)
                    }
                }
                dialog.onClickContent = {
                    val intent = Intent(this@SplashActivity, PrivacyActivity::class.java)
                    if (it) {
                        intent.putExtra("type", 2)
                    } else {
                        intent.putExtra("type", 1)
                    }
                    startActivity(intent)
                }
                dialog.show()
            }
        }.start()
    }

    fun toNextPage() {
        object : CountDownTimer(1000,1000) {
            override fun onTick(millisUntilFinished:Long) {

            }
            override fun onFinish() {
                toNextActivity()
            }
        }.start()

    }

    /**
     * Returning without calling super means back does nothing during the splash delay or while the
     * dialog is showing.
     */
    override fun onBackPressed() {
        return
    }

    private fun toNextActivity() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    override fun initListener() {

    }
}
