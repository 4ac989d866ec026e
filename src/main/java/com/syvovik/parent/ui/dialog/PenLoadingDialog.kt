/*
 * Shows a spinning loading icon with a caption and blocks back and outside touches. onCreate binds
 * the layout views, builds an endless rotation on the icon and starts it. dismiss stops the
 * rotation so it does not keep running after the dialog closes.
 */
package com.syvovik.parent.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.syvovik.parent.R
import com.cy.dialog.BaseDialog

/**
 * des: 笔加载弹窗
 */
class PenLoadingDialog(context: Context):BaseDialog(context) {
    var animator:ObjectAnimator? = null
    var loading:ImageView = ImageView(context)
    /**
     * setText only shows on screen once onCreate has replaced this placeholder; text set earlier
     * is not copied over.
     */
    var text:TextView = TextView(context)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_pen_loading)
        loading = findViewById(R.id.iv_loading)
        text = findViewById(R.id.text)
        setCanceledOnTouchOutside(false)
        initData()
    }

    fun setText(content:String){
        text.text = content
    }


    /**
     * Built here rather than at construction because the animator must target the inflated loading
     * view.
     */
    private fun initData() {
        this.animator = initAnimator()
        animator?.start()
    }

    override fun dismiss() {
        super.dismiss()
        //关掉动画
        if (animator?.isRunning == true){
            // end() halts the infinite repeat; the check skips this when no animator exists or it
            // has already stopped.
            animator?.end()
        }
    }

    fun initAnimator(): ObjectAnimator {
        // Gives one full turn per second at constant speed, restarting from 0 forever.
        val animator = ObjectAnimator.ofFloat( loading, "rotation", 0f, 360f )
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        return animator
    }

    override fun onBackPressed() {

    }
}
