/*
 * Picks a subject icon for an ImageView from the first character of a subject name.
 */
package com.syvovik.parent.model

import android.widget.ImageView
import com.syvovik.parent.R

object SubjectHelper {
    /**
     * 科目图片变化
     */
    fun setSubjectIcon(icon: ImageView, name: String) {
        // An empty name returns here, because substring(0, 1) would throw on it.
        if (name.isEmpty()) {
            return
        }
        // Only the first character is compared, so any name starting with 数 gets icon_shuxue
        // whatever follows; a character outside the thirteen cases leaves the ImageView's current
        // image unchanged.
        when (name.substring(0, 1)) {
            "体" -> icon.setImageResource(R.drawable.icon_tiyu)
            "信" -> icon.setImageResource(R.drawable.icon_xinxi)
            "化" -> icon.setImageResource(R.drawable.icon_huaxue)
            "历" -> icon.setImageResource(R.drawable.icon_lishi)
            "地" -> icon.setImageResource(R.drawable.icon_dili)
            "政" -> icon.setImageResource(R.drawable.icon_zhengzhi)
            "数" -> icon.setImageResource(R.drawable.icon_shuxue)
            "物" -> icon.setImageResource(R.drawable.icon_wuli)
            "生" -> icon.setImageResource(R.drawable.icon_shengwu)
            "美" -> icon.setImageResource(R.drawable.icon_meishu)
            "英" -> icon.setImageResource(R.drawable.icon_yingyu)
            "语" -> icon.setImageResource(R.drawable.icon_yuwen)
            "音" -> icon.setImageResource(R.drawable.icon_yinyue)
        }
    }
}
