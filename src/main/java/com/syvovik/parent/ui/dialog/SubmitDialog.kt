/*
 * Shows an upload animation and a percent bar that fills over 10 seconds, then reports one result
 * through submitStatus and closes. The caller passes the result to setSubmitStatus. Status 2 ends
 * with true in the last second and status 1 ends with false when the timer finishes. While the
 * status is still 0, the bar stops short of the end and waits. submitStatus must be assigned
 * before the dialog is shown, because every ending path calls it.
 */
package com.syvovik.parent.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.syvovik.parent.R
import com.bumptech.glide.Glide
import kotlin.concurrent.thread
import com.cy.dialog.BaseDialog

class SubmitDialog(context: Activity) : BaseDialog(context) {
    private var mContext:Activity  = context
    private var image = ImageView(context)
    private var pro = ProgressBar(context)
    private var proText = TextView(context)
    /**
     * Set only by a tick in the last second that finds status still 0; setSubmitStatus uses it to
     * finish at once instead of waiting for a tick.
     */
    private var isWaiting : Boolean = false
    lateinit var submitStatus:(Boolean)->Unit
    /**
     * 0 means no result yet, 1 ends with false and 2 ends with true, as read by onTick, onFinish
     * and setSubmitStatus.
     */
    private var status = 0
    private var countDownTimer : CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_submit)
        setCanceledOnTouchOutside(false)
        initView()
        initData()
    }

    private fun initData() {
        // If the dialog is still showing 20 seconds after creation, this thread reports true
        // whatever the status is, so the caller is never left waiting forever.
        thread {
            SystemClock.sleep(20*1000)
            mContext.runOnUiThread {
                if (isShowing){
                    submitStatus.invoke(true)
                    dismiss()
                }
            }
        }
        Glide.with(mContext).load(R.drawable.upload_work).into(image)
        countDownTimer = object : CountDownTimer(10*1000, 100) {

            override fun onTick(millisUntilFinished: Long) {
                isWaiting = false
                if (millisUntilFinished <1000&&status==2){
                    submitStatus.invoke(true)
                    dismiss()
                }
                if (millisUntilFinished <1000&&status==0){
                    isWaiting = true
                    return
                }
                // Progress works out to elapsed ms / 100 taken from the digits: 4500 ms gives 45,
                // 450 gives 4, 10 to 99 ms give 1, and under 10 ms it stays 0.
                val elapsed = (10*1000-millisUntilFinished).toString()
                var progress = 0
                if (elapsed.length == 2) {
                    progress = 1
                } else if (elapsed.length == 3) {
                    progress = elapsed.substring(0, 1).toInt()
                } else if (elapsed.length == 4) {
                    progress = elapsed.substring(0, 2).toInt()
                }
                pro.progress = progress
                proText.text = "${progress}%"
            }

            override fun onFinish() {
                if (status==1){
                    pro.progress  = 100
                    proText.text = "${100}%"
                    submitStatus.invoke(false)
                    dismiss()
                }

            }
        }
        countDownTimer?.start()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }
    /**
     * Returns this so calls can be chained; when the bar is already waiting, any status other than
     * 1 reports true.
     */
    fun setSubmitStatus(status:Int):SubmitDialog{
        this.status = status
        if (isShowing&&isWaiting){
            submitStatus.invoke(status!=1)
            dismiss()
        }
        return this
    }

    /**
     * Swaps the placeholder views from the field initializers for the layout's views, so the timer
     * updates what is on screen.
     */
    private fun initView() {
        image = findViewById(R.id.connect_icon)
        pro = findViewById(R.id.pro)
        proText = findViewById(R.id.proText)
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    override fun onBackPressed() {
    }
}
