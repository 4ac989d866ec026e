/*
 * Shows a loading dialog that cannot be closed by an outside touch or the back key. Its icon spins
 * continuously and its text line is replaced by the setter methods. Every show() rebuilds and
 * starts the spin animator through initData, and dismiss() ends it.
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

class LoadingDialog(private val mContext: Context) : BaseDialog(mContext) {
    /**
     * Until onCreate runs initData, these views are not attached to the layout. Setters called
     * before the first show therefore change nothing visible.
     */
    private var tvInfo: TextView = TextView(mContext)
    private var ivLoading: ImageView = ImageView(mContext)
    var animator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
        initData()

    }

    private fun initData() {
        setCanceledOnTouchOutside(false)
        tvInfo = findViewById(R.id.tv_info)
        ivLoading = findViewById(R.id.iv_loading)
        tvInfo.text = mContext.getString(R.string.common_loading)
        // Each call builds a new animator bound to the current ivLoading, replacing the reference
        // to the previous one, which is ended first so that it does not turn on unseen.
        animator?.end()
        animator = loadingAnimator
        if (animator != null) {
            animator!!.start()
        }
    }

    fun setProgress(progress: Int) {
        tvInfo.text = "下载中..." + progress + "%"
    }

    fun setPro(isRefresh: Boolean, pro: String) {
        // When isRefresh is false the first prefix is used, and when it is true the second. pro is
        // appended unchanged, so "35" ends the text with "35%".
        tvInfo.text = (if (!isRefresh) "压缩中..."  else "上传中...") + pro + "%"
    }

    fun setSocketContent(content: String) {
        tvInfo.text = content
    }

    fun setPenStatus(isConnect: Boolean) {
        // Replaces the text with one of two fixed messages, depending on isConnect.
        tvInfo.text = if (isConnect) "正在连接" else "断开连接"
    }

    /**
     * 加载视图动画
     *
     * @return ObjectAnimator
     */
    val loadingAnimator: ObjectAnimator
        get() {
            // Every read builds a new animator. It turns the icon from 0 to 360 degrees in 1000 ms
            // at an even speed, and repeatCount -1 repeats it without end, so it must be ended
            // explicitly.
            val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f)
            animator.duration = 1000
            animator.interpolator = LinearInterpolator()
            animator.repeatCount = -1
            animator.repeatMode = ValueAnimator.RESTART
            return animator
        }

    override fun show() {
        super.show()
        initData()
    }

    override fun dismiss() {
        super.dismiss()
        // Ends the animator only if it is running, so a dialog dismissed before any show leaves it
        // untouched.
        if (animator != null && animator!!.isRunning) {
            animator?.end()
        }
    }

    /**
     * Back presses are ignored, so together with outside touches being disabled, the dialog stays
     * open until code dismisses it.
     */
    override fun onBackPressed() {
        //不允许返回
    }
}
