/*
 * Shows groups of question items as swipeable pages. Each entry of the outer list becomes one page
 * holding a vertical RecyclerView, and each row shows one item with a subject tag, a question
 * count and date range, and an answered-so-far progress bar. Each page gets a fresh inner adapter
 * whose row clicks are relayed to the outer clickListener, so a caller sets one listener for every
 * page. Tag colours come from a table keyed by the first character of the subject name.
 */
package com.syvovik.parent.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.syvovik.parent.R
import com.syvovik.parent.net.AiHomeItem
import com.syvovik.parent.net.RealAiHomeItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AiListAdapter(val context: Context, private val list: List<RealAiHomeItem>) : PagerAdapter() {

    /**
     * Receives a click from any row on any page. It is read when the click happens, so it may be
     * set after pages exist.
     */
    var clickListener: ((AiHomeItem) -> Unit)? = null

    override fun getCount(): Int {
        return list.size
    }

    /**
     * instantiateItem returns the page view itself as its key, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Nothing is cached, so a page the pager dropped is inflated and filled again when it comes
     * back.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(context).inflate(R.layout.adapter_list, null)
        val listView: RecyclerView = view.findViewById(R.id.list)
        val listAdapter = AiListItemAdapter()
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = listAdapter
        listAdapter.clickListener = {
            clickListener?.invoke(it)
        }
        // toMutableList copies the group's items, so the inner adapter gets its own mutable list
        // and the source is left alone.
        val entries = list[position].list.toMutableList()
        // With no items the call is skipped and the page shows an empty list.
        if(entries.isNotEmpty()){
            listAdapter.setNewInstance(entries)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the view returned by instantiateItem, so this undoes its addView.
        container.removeView(obj as View)
    }


    inner class AiListItemAdapter : BaseQuickAdapter<AiHomeItem, BaseViewHolder>(R.layout.adapter_ai_list) {

        var clickListener: ((AiHomeItem) -> Unit)? = null

        /**
         * Hex digits without the leading "#", which convert adds before parsing. The fields are
         * read on each call, so changing one affects rows bound afterwards.
         */
        var shu_xue: String = "2f80ed" // =数
        var yu_wen: String = "eb5757" // =语
        var li_shi: String = "c18d5d" // =历
        var wu_li: String = "0ca4c6" // =物
        var xin_xi: String = "7d50ff" // =信
        var hua_xue: String = "8357ff" // =化
        var yin_yue: String = "eec800" // =音
        var sheng_wu: String = "10b79e" // =生
        var mei_shu: String = "ff52af" // =美
        var di_li: String = "27ae60" // =地
        var ti_yu: String = "19b7e9" // =体
        var zheng_zhi: String = "27AE60" // =政
        var ying_yu: String = "e97d19" // =英
        var ke_xue: String = "1992e9" // =科
        var other: String = "1992e9" // =其他

        override fun convert(
            holder: BaseViewHolder,
            item: AiHomeItem
        ) {

            var allView = holder.getView<ShapeRelativeLayout>(R.id.allView)

            // The whole row is the click target, and it passes on the item bound in this pass.
            allView.setOnClickListener {
                clickListener?.invoke(item)
            }


            var itemTag = holder.getView<TextView>(R.id.itemTag)

            // Rows are recycled, so both branches set visibility; otherwise a reused row could
            // keep the previous item's tag state.
            if(item.subjectName != null && item.subjectName.length >0 ){
                itemTag.visibility = View.VISIBLE
                itemTag.text = item.subjectName
                // Only the first character picks the colour. For example, "英语" gives "英", getColor
                // returns "e97d19", and the tag is drawn with "#e97d19".
                var firstWord = item.subjectName.substring(0,1)
                var gradientDrawable =  GradientDrawable()
                gradientDrawable.setColor(Color.parseColor("#" + getColor(firstWord)))
                gradientDrawable.setCornerRadius(10f)
                itemTag.background = gradientDrawable
            } else {
                // The text is set even though the tag is hidden and takes no space.
                itemTag.visibility = View.GONE
                itemTag.text = "数学"
            }

            var title = holder.getView<TextView>(R.id.itemSubTitle)

            // With examsize 20 and time "03-01~03-07", this shows "题目数量: 20 | 03月01日~03月07日".
            title.text = "题目数量: ${item.examsize} | ${formatDate(item.time.toString())}"

            var t1Pro = holder.getView<ProgressBar>(R.id.t1Pro)

            // Both counts must be non-null, because !! throws otherwise. Max is set first because
            // ProgressBar clamps progress to the current max, which on a recycled row may still be
            // the previous item's total.
            t1Pro.max = item.examsize!!
            t1Pro.progress = item.size!!

            var number = holder.getView<TextView>(R.id.number)

            // With size 5 and examsize 20, this shows "已答 5 题/共 20 题".
            number.text = "已答 ${item.size} 题/共 ${item.examsize} 题"

        }

        /**
         * Turns "03-01~03-07" into "03月01日~03月07日". Input without a "~" has no second part and
         * fails. The dates are read in the leap year 2000, so "02-29" stays the 29th.
         */
        private fun formatDate(input: String): String {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("MM月dd日", Locale.getDefault())

            val startDate: Date = inputFormat.parse("2000-" + input.split("~")[0])
            val endDate: Date = inputFormat.parse("2000-" + input.split("~")[1])

            return "${outputFormat.format(startDate)}~${outputFormat.format(endDate)}"
        }

        /**
         * Matches a single character exactly. Any other string, including an empty or longer one,
         * gets other, and the result is never null despite the String? type.
         */
        fun getColor(text: String) : String? {
            var color = other
            when(text){
                "数" -> {
                    color = shu_xue
                }
                "语" -> {
                    color = yu_wen
                }
                "历" -> {
                    color = li_shi
                }
                "物" -> {
                    color = wu_li
                }
                "信" -> {
                    color = xin_xi
                }
                "化" -> {
                    color = hua_xue
                }
                "音" -> {
                    color = yin_yue
                }
                "生" -> {
                    color = sheng_wu
                }
                "美" -> {
                    color = mei_shu
                }
                "地" -> {
                    color = di_li
                }
                "体" -> {
                    color = ti_yu
                }
                "政" -> {
                    color = zheng_zhi
                }
                "英" -> {
                    color = ying_yu
                }
                "科" -> {
                    color =ke_xue
                }
                else -> {
                   color = other
                }
            }
            return color
        }

    }

}
