/*
 * Binds semester choices into a single-select list. The row whose yearId equals the stored id
 * shows the check icon and the highlight color, and every other row hides the icon and uses black
 * text. Taps go to clickListener, and the divider is hidden under the last row.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.syvovik.parent.R
import com.syvovik.parent.net.ExamSemester
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ExamSelectAdapter : BaseQuickAdapter<ExamSemester, BaseViewHolder>(R.layout.area_select_item) {
    var clickListener: ((ExamSemester) -> Unit)? = null
    /**
     * Selected yearId. It starts at 0, so no row is marked unless some item's yearId is 0.
     */
    var id = 0
    override fun convert(holder: BaseViewHolder, item: ExamSemester) {
        val textView = holder.getView<TextView>(R.id.text_area_select_item)
        textView.text = item.time
        if (id != item.yearId) {
            holder.getView<ImageView>(R.id.isSelectIcon).visibility = View.INVISIBLE
            textView.setTextColor(Color.BLACK)
        } else {
            holder.getView<ImageView>(R.id.isSelectIcon).visibility = View.VISIBLE
            textView.setTextColor(Color.parseColor("#2F80ED"))
        }
        holder.getView<RelativeLayout>(R.id.allView).setOnClickListener {
            if (null != clickListener) {
                clickListener!!.invoke(item)
            }
        }
        // With 4 items, only the row at position 3 hides its divider. The position comes from
        // looking the item up in data, so equal items resolve to the first match.
        if (getItemPosition(item) == data.size - 1) {
            holder.getView<View>(R.id.line).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.line).visibility = View.VISIBLE
        }
    }

    /**
     * Only stores the id; rows already on screen keep their old marking until they are bound
     * again.
     */
    fun setSelectId(id: Int) {
        this.id = id
    }

}
