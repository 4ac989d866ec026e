/*
 * Lists pen addresses one row per address, giving the row that BbbPenManager reports as connected
 * a blue outlined background and filled button, and every other row white with an outlined button.
 * addPen skips addresses already listed and puts App.instance.penSn first. Styling reflects the
 * connection state at the moment a row is bound.
 */
package com.syvovik.zxbteacher.view.adapter

import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.FragmentActivity
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.pen.b.BbbPenManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton

class BBBPenAdapter(private val mActivity: FragmentActivity) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_pen, null) {

    /**
     * 添加笔
     */
    fun addPen(mac: String) {
        // Duplicates are dropped, so repeated calls with the same address leave the list
        // unchanged.
        if (!data.contains(mac)) {
            // The stored pen goes to position 0; e.g. adding A, then stored pen B, gives [B, A].
            if (mac == App.instance.penSn) {
                addData(0, mac)
            } else {
                addData(mac)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, mac: String) {
        val rootView = holder.getView<ShapeLinearLayout>(R.id.sll_root)
        val btConnect = holder.getView<ShapeButton>(R.id.sb_connect)
        // Plain string equality, so the address format must match exactly for the connected style
        // to apply.
        if (BbbPenManager.getConnectedPen() == mac) {
            rootView.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(rootView.context.resources.getDimension(R.dimen.dp_10))
                .setSolidColor(rootView.context.resources.getColor(R.color.color_deeefe))
                .setStrokeWidth(2)
                .setStrokeColor(rootView.context.resources.getColor(R.color.color_2F80ED)).intoBackground()
            btConnect.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(rootView.context.resources.getDimension(R.dimen.dp_30))
                .setSolidColor(rootView.context.resources.getColor(R.color.color_2F80ED))
                .intoBackground()
            btConnect.text = mActivity.getString(R.string.connected)
            btConnect.setTextColor(rootView.context.resources.getColor(R.color.white))
        } else {
            // Unconnected rows lose the stroke, and the button inverts to white fill, blue outline
            // and blue text.
            rootView.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(rootView.context.resources.getDimension(R.dimen.dp_10))
                .setSolidColor(rootView.context.resources.getColor(R.color.white)).intoBackground()
            btConnect.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(rootView.context.resources.getDimension(R.dimen.dp_30))
                .setSolidColor(rootView.context.resources.getColor(R.color.white))
                .setStrokeWidth(2)
                .setStrokeColor(rootView.context.resources.getColor(R.color.color_2F80ED))
                .intoBackground()
            btConnect.text = mActivity.getString(R.string.connect)
            btConnect.setTextColor(rootView.context.resources.getColor(R.color.color_2F80ED))
        }
        // Colons are removed for display only; e.g. AA:BB:CC shows as AABBCC, while the list keeps
        // the original address.
        holder.setText(R.id.pen_name, "编号：${mac.replace(":", "")}")
    }
}
