/*
 * Binds WeekDataItems rows as weekly-review cards with subject, title, creation text and a date
 * range taken from workeName, and reports row taps through clickListener. getRealTime turns every
 * month-day date found in the title into a zero-padded range label.
 */
package com.syvovik.parent.ui.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.syvovik.parent.R
import com.syvovik.parent.net.WeekDataItems
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

import java.util.regex.Pattern

@SuppressLint("NotifyDataSetChanged")
class WeekClearAdapter : BaseQuickAdapter<WeekDataItems, BaseViewHolder>(R.layout.adapter_week_item) {

    var clickListener: ((WeekDataItems) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: WeekDataItems) {
        holder.getView<TextView>(R.id.subName).text = item.subjectName
        holder.getView<TextView>(R.id.subContent).text = "周周清"
        holder.getView<TextView>(R.id.textTitle).text = item.workeName
        holder.getView<TextView>(R.id.textSubTitle).text = item.addTime + "创建 共" + item.examIdList + "题"

        holder.getView<TextView>(R.id.time).text = getRealTime(item.workeName)
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            clickListener?.invoke(item)
        }
    }


    /**
     * Scans content for each "M月D日" match with one- or two-digit numbers, pads both parts to two
     * digits and joins the results with '~'; e.g. "3月5日-3月11日" gives "03.05~03.11", a title with
     * one date gives a single label, and no match gives an empty string.
     */
    private fun getRealTime(content: String): String {
        val pattern = "(\\d{1,2})月(\\d{1,2})日"
        val compile = Pattern.compile(pattern)
        val matcher = compile.matcher(content)
        val runList = mutableListOf<String>()
        while (matcher.find()) {
            val month: Int = matcher.group(1)!!.toInt()
            val day: Int = matcher.group(2)!!.toInt()
            val date =
                (if (month < 10) "0${month}" else "${month}") + "." + if (day < 10) "0$day" else "$day"
            runList.add(date)
        }
        return runList.joinToString("~")
    }
}
