/*
 * Shows banners as pager pages. Each page inflates one layout and hands its views, together with
 * the banner at that position, to BannerDataHelper to fill. A press on the page's button is
 * reported through clickListener. Pages are created on demand and removed when the pager drops
 * them, and the page view doubles as the pager's key.
 */
package com.syvovik.parent.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.syvovik.parent.R
import com.syvovik.parent.model.BannerDataHelper
import com.syvovik.parent.net.BannerData
import com.hjq.shape.view.ShapeButton

class BannerPageAdapter(private val context: Context, private val list: List<BannerData>) : PagerAdapter() {

    /**
     * Read at click time, so it can be set after pages exist. It receives the banner of the page
     * that was pressed.
     */
    var clickListener : ((BannerData) -> Unit)? = null

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(context).inflate(R.layout.banner_item_view, null)

        val shadow = view.findViewById<ImageView>(R.id.shadow)
        val banner12Bg = view.findViewById<RelativeLayout>(R.id.banner12Bg)
        val coverView = view.findViewById<RelativeLayout>(R.id.coverView)
        val coverImage = view.findViewById<ImageView>(R.id.coverImage)
        val bannerTitle = view.findViewById<TextView>(R.id.bannerTitle)
        val imageB = view.findViewById<ShapeButton>(R.id.bt_logout)
        // Captured per page, so each button reports its own banner.
        val data = list[position]

        BannerDataHelper.setBannerData(imageB,bannerTitle,banner12Bg,coverImage,coverView,shadow,data,context);

        // This adapter listens only on the button, not on the rest of the page.
        imageB.setOnClickListener {
            clickListener?.invoke(data)
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
