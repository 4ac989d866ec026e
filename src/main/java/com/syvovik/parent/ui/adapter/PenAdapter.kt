/*
 * Lists BLE pen devices and styles each row from its live connection state in BlePenStreamManager.
 * addPen skips devices already present and puts the pen whose name equals App.instance.penMac at
 * the top. convert then draws a connected row as a filled, stroked card with a solid button and
 * connected text. Any other row gets a plain card and an outlined connect button.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.FragmentActivity
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton
import com.tstudy.blepenlib.BlePenStreamManager
import com.tstudy.blepenlib.data.BleDevice

class PenAdapter(activity: FragmentActivity) : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.adapter_pen) {

    /**
     * Used only to resolve the connect and connected button labels.
     */
    private val mActivity = activity

    fun addPen(bleDevice: BleDevice) {
        // The duplicate check relies on BleDevice equality, so a device already in data is ignored
        // and repeated reports add no rows.
        if (!data.contains(bleDevice)) {
            // Compares the device name with penMac. A match is inserted at index 0 and shifts the
            // other rows down; any other device is appended at the end.
            if (bleDevice.name == App.instance.penMac) {
                addData(0, bleDevice)
            } else {
                addData(bleDevice)
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: BleDevice) {
        val root = holder.getView<ShapeLinearLayout>(R.id.sll_root)
        val connectButton = holder.getView<ShapeButton>(R.id.sb_connect)
        // Connection state is queried during binding, so a row changes its look only when it is
        // bound again.
        if (BlePenStreamManager.getInstance().isConnected(item)) {
            // Both branches set the shape, radius, fill and stroke of the root and the button,
            // because holders are reused and one branch's styling would otherwise carry over into
            // the other.
            root.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(root.context.resources.getDimension(R.dimen.dp_10))
                .setSolidColor(root.context.resources.getColor(R.color.color_deeefe))
                .setStrokeWidth(2)
                .setStrokeColor(root.context.resources.getColor(R.color.color_2F80ED))
                .intoBackground()
            connectButton.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(root.context.resources.getDimension(R.dimen.dp_30))
                .setSolidColor(root.context.resources.getColor(R.color.color_2F80ED))
                .intoBackground()
            connectButton.text = mActivity.getString(R.string.connected)
            connectButton.setTextColor(root.context.resources.getColor(R.color.white))
        } else {
            // A stroke width of 0 clears the outline that a reused connected row may still carry.
            root.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(root.context.resources.getDimension(R.dimen.dp_10))
                .setSolidColor(root.context.resources.getColor(R.color.white))
                .setStrokeWidth(0)
                .intoBackground()
            connectButton.shapeDrawableBuilder.setShape(GradientDrawable.RECTANGLE)
                .setRadius(root.context.resources.getDimension(R.dimen.dp_30))
                .setSolidColor(root.context.resources.getColor(R.color.white))
                .setStrokeWidth(2)
                .setStrokeColor(root.context.resources.getColor(R.color.color_2F80ED))
                .intoBackground()
            connectButton.text = mActivity.getString(R.string.connect)
            connectButton.setTextColor(root.context.resources.getColor(R.color.color_2F80ED))
        }
        // The pen name label shows the device name, which is the same value addPen compares with
        // penMac.
        holder.setText(R.id.pen_name, item.name)
    }
}
