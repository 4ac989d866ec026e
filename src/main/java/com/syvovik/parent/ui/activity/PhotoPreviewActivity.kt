/*
 * Shows a swipeable, zoomable gallery of images. Their paths come in as a JSON string array in the
 * "imgPath" extra, and the starting position comes in "p". The list is parsed with Gson and handed
 * to the nested PhotoAdapter, which makes one PhotoView page per path. A page-change listener
 * keeps the "(current/total)" title in step with the pager. If the extra cannot be parsed into a
 * list, the screen closes straight away.
 */
package com.syvovik.parent.ui.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syvovik.parent.R
import com.syvovik.parent.databinding.ActivityPreviewBinding
import com.syvovik.parent.utils.GlideUtil
import com.syvovik.parent.utils.JsonUtil
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.photoview.PhotoView

/**
 * 图片预览界面
 */
class PhotoPreviewActivity : BaseActivity() {

    lateinit var viewBinding: ActivityPreviewBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityPreviewBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.ivBack.setOnClickListener { finish() }
        viewBinding.head.ivBack.setImageDrawable(context.getDrawable(R.drawable.wihte_back))
        viewBinding.head.tvTitle.setTextColor(Color.WHITE)

        // A missing extra turns into the text "null". Gson parses that text to a null list, so
        // that case also ends in finish() below.
        val imgStr = intent.getStringExtra("imgPath").toString()
        var imagePaths : List<String>? = null
        // Malformed JSON throws here and is caught, which leaves imagePaths null. An empty array
        // "[]" is not null, so the pager still opens with no pages.
        try {
            val listType = object : TypeToken<List<String>>() {}.type
            imagePaths = JsonUtil.gson.fromJson(imgStr, listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Zero-based start page, while the title is one-based: startPage = 0 with 3 images shows (1/3).
        val startPage = intent.getIntExtra("p", 0)
        if (imagePaths != null){
            viewBinding.viewpager.adapter = PhotoAdapter(context,imagePaths)
            viewBinding.viewpager.currentItem = startPage
            viewBinding.head.tvTitle.text = "图片预览(${startPage+1}/${imagePaths.size})"
            viewBinding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Only page selection matters; the scroll callbacks above are required by the
                // interface but left empty.
                override fun onPageSelected(position: Int) {
                    viewBinding.head.tvTitle.text = "图片预览(${position+1}/${imagePaths.size})"
                }

            })
        }else{
            finish()
        }

    }

    /**
     * The inflated page view itself is the key object returned by instantiateItem. That is why
     * isViewFromObject compares by identity and destroyItem can cast the key back to a View and
     * remove it.
     */
    class PhotoAdapter(private val context: Context, private val list: List<String>) : PagerAdapter(){
        override fun getCount(): Int {
            return list.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A page is built fresh each time the pager asks for one, and Glide loads
            // list[position] into its PhotoView.
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_photo_viewer, null)
            val image = view.findViewById<PhotoView>(R.id.item_photo)
            GlideUtil.loadImage(context, list[position], image)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    override fun initListener() {

    }
}
