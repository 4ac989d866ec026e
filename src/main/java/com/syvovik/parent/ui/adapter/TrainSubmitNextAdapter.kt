/*
 * Binds AihomeworklistDOS rows with a subject tag, a question-count line and a row tap callback.
 * The tag's rounded background color is picked by getColor from the first character of
 * subjectName, using the hex strings held in the fields below.
 */
package com.syvovik.parent.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import com.syvovik.parent.R
import com.syvovik.parent.net.AihomeworklistDOS
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

@SuppressLint("NotifyDataSetChanged")
class TrainSubmitNextAdapter : BaseQuickAdapter<AihomeworklistDOS, BaseViewHolder>(R.layout.adapter_train_submit_nexr_item) {

    var listener: ((AihomeworklistDOS) -> Unit)? = null

    /**
     * Six-digit hex color strings without the leading '#'; they are mutable, and a value
     * Color.parseColor rejects makes convert throw when a tag is bound.
     */
    var shu_xue = "2f80ed"
    var yu_wen = "eb5757"
    var li_shi = "c18d5d"
    var wu_li = "0ca4c6"
    var xin_xi = "7d50ff"
    var hua_xue = "8357ff"
    var yin_yue = "eec800"
    var sheng_wu = "10b79e"
    var mei_shu = "ff52af"
    var di_li = "27ae60"
    var ti_yu = "19b7e9"
    var zheng_zhi = "27AE60"
    var ying_yu = "e97d19"
    var ke_xue = "1992e9"
    var other = "1992e9"

    override fun convert(holder: BaseViewHolder, item: AihomeworklistDOS) {

        val tag = holder.getView<TextView>(R.id.itemTag)
        // isNullOrEmpty already covers both null and empty, so substring(0, 1) below always has a
        // character to take.
        if (!item.subjectName.isNullOrEmpty() && item.subjectName.toString().isNotEmpty()) {
            val firstWord = item.subjectName.toString().substring(0, 1);
            tag.visibility = View.VISIBLE
            tag.text = item.subjectName

            val myGrad = GradientDrawable()
            myGrad.setColor(Color.parseColor("#" + getColor(firstWord)))
            myGrad.cornerRadius = 10f // 弧度
            tag.background = myGrad

        } else {
            // Rows without a subject name hide the tag instead of coloring it.
            tag.visibility = View.GONE
            tag.text = "数学"
        }
        holder.getView<TextView>(R.id.itemSubTitle).text = "题目数量: ${item.examsize}"
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            listener?.invoke(item)
        }
    }

    /**
     * Compares the text against fourteen fixed subject characters in order and returns the field
     * for the first match; anything else, including a longer string, falls back to other, e.g. "数"
     * returns shu_xue.
     */
    fun getColor(text: String): String {
        if (text == "数") return shu_xue
        if (text == "语") return yu_wen
        if (text == "历") return li_shi
        if (text == "物") return wu_li
        if (text == "信") return xin_xi
        if (text == "化") return hua_xue
        if (text == "音") return yin_yue
        if (text == "生") return sheng_wu
        if (text == "美") return mei_shu
        if (text == "地") return di_li
        if (text == "体") return ti_yu
        if (text == "政") return zheng_zhi
        if (text == "英") return ying_yu
        if (text == "科") return ke_xue
        return other
    }


}
