/*
 * Binds each ShiTiItem as a card showing the title, subject line and time range. It also shows a
 * type label whose background is chosen from queryType, and a status badge chosen from status. Two
 * callbacks stay separate: listener fires on a tap anywhere on the card, and clickBtnListener
 * fires only from the button, which is visible only when status is 3.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.syvovik.parent.R
import com.syvovik.parent.net.ShiTiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

class ShiTIAdapter : BaseQuickAdapter<ShiTiItem,BaseViewHolder>(R.layout.adapter_shi_ti_list) {

    var listener:((ShiTiItem)->Unit)?=null
    var clickBtnListener:((ShiTiItem)->Unit)?=null

    override fun convert(holder: BaseViewHolder, item: ShiTiItem) {

        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            listener?.invoke(item)
        }

        val btnSure = holder.getView<AppCompatButton>(R.id.btnSure)

        // The button is gone for every status other than 3, so its click handler can only fire for
        // those items.
        if (item.status==3){
            btnSure.visibility=View.VISIBLE
        }else{
            btnSure.visibility=View.GONE
        }

        btnSure.setOnClickListener {

            clickBtnListener?.invoke(item)

        }

        holder.getView<TextView>(R.id.title).text=item.workeName
        holder.getView<TextView>(R.id.subTitle).text="科目: "+item.subjectName
        // The two values are joined as plain text: a start of A and an end of B shows "A - B". No
        // date formatting happens here.
        holder.getView<TextView>(R.id.time).text=item.addTime+" - "+item.endTime

        val tag = holder.getView<TextView>(R.id.tag)
        val text = holder.getView<TextView>(R.id.text)

        // Types 1 to 5 each get their own label and drawable. Any other value, including 0, falls
        // to the last label, which reuses the type-1 drawable.
        when(item.queryType){
            1->{
                text.text="文字"
                text.background=context.getDrawable(R.drawable.btn_shiti_blue_shape)
            }
            2->{
                text.text="图片"
                text.background=context.getDrawable(R.drawable.btn_shiti_tp_shape)
            }
            3->{
                text.text="音频"
                text.background=context.getDrawable(R.drawable.btn_shiti_yp_shape)
            }
            4->{
                text.text="朗读"
                text.background=context.getDrawable(R.drawable.btn_shiti_ld_shape)
            }
            5->{
                text.text="跟读"
                text.background=context.getDrawable(R.drawable.btn_shiti_gd_shape)
            }
            else ->{
                text.text="背诵"
                text.background=context.getDrawable(R.drawable.btn_shiti_blue_shape)
            }
        }

        // Only statuses 8, 3 and 2 show a badge. Every other status hides the tag, so a recycled
        // row never keeps an earlier badge.
        when(item.status){
            8->{
                tag.visibility=View.VISIBLE
                tag.text="超时"
                tag.setTextColor(Color.RED)
                tag.background=context.getDrawable(R.drawable.home_red_item_tag)
            }
            3->{
                tag.visibility=View.VISIBLE
                tag.text="已批阅"
                tag.setTextColor(Color.parseColor("#4CCD68"))
                tag.background=context.getDrawable(R.drawable.home_green_item_tag)
            }
            2->{
                tag.visibility=View.VISIBLE
                tag.text="未批阅"
                tag.setTextColor(Color.RED)
                tag.background=context.getDrawable(R.drawable.home_red_item_tag)
            }
            else -> {
                tag.visibility=View.GONE
            }
        }


    }
}
