/*
 * Binds workbook entries as cover tiles, each showing the workbook name and either a remote cover
 * loaded through GlideUtil or, when no image URL is present, a bundled cover drawable with the
 * fasName text drawn over it. getCover picks that bundled drawable from the item's type and
 * subjectId. Taps anywhere on the tile are forwarded to clickListener, so the host screen decides
 * what opening a workbook does.
 */
package com.syvovik.parent.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import com.syvovik.parent.R
import com.syvovik.parent.net.WorkBookItem
import com.syvovik.parent.utils.GlideUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRelativeLayout

class BookAdapter : BaseQuickAdapter<WorkBookItem, BaseViewHolder>(R.layout.book_error_next_item) {

    /**
     * Set by the host; while it is null, tile taps do nothing. It is read at tap time, so
     * assigning it after rows are bound still takes effect.
     */
    var clickListener: ((WorkBookItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: WorkBookItem) {
        val imageCover: RoundedImageView = holder.getView(R.id.imageCover)
        //设置课本名称
        val title: TextView = holder.getView(R.id.item_name)
        title.text = item.workebookName

        val content: TextView = holder.getView(R.id.content)

        // Both branches set the visibility of content and the image of imageCover, so a recycled
        // row never keeps the text or cover of the item it showed before. A null or empty imgUrl
        // takes the bundled-cover branch.
        if (item.imgUrl != null && item.imgUrl!!.isNotEmpty()) {
            content.visibility = View.GONE
            GlideUtil.loadImage(context, item.imgUrl, imageCover)
        } else {
            content.visibility = View.VISIBLE
            //设置课本文字
            content.text = item.fasName
            // Type 1 draws the text in white, and every other type, null included, draws it in
            // black.
            if (item.type != 1) {
                content.setTextColor(
                    context.getColor(
                        R.color.black
                    )
                )
            } else {
                content.setTextColor(
                    context.getColor(
                        R.color.white
                    )
                )
            }
            imageCover.setImageDrawable(
                getCover(item.type, item.subjectId)
            )
        }
        holder.getView<ShapeRelativeLayout>(R.id.allView).setOnClickListener {
            clickListener?.invoke(item)
        }
    }

    /**
     * Type 2 selects the *_ccover drawable set, and any other type, null included, selects the
     * *_cover set. Within a set, subjectIds 1 to 6, 8, 9 and 25 each have their own drawable, and
     * any other or null id gets that set's fallback. For example, type 2 with subjectId 7 yields
     * xb_ccover, and a null type with 25 yields zz_cover.
     */
    private fun getCover(type: Int?, subjectId: Int?): Drawable? {

        if (type != 2) {
            return when (subjectId) {
                1 -> context.getDrawable(R.drawable.yw_cover)
                2 -> context.getDrawable(R.drawable.sx_cover)
                3 -> context.getDrawable(R.drawable.yy_cover)
                4 -> context.getDrawable(R.drawable.wl_cover)
                5 -> context.getDrawable(R.drawable.hx_cover)
                6 -> context.getDrawable(R.drawable.sw_cover)
                9 -> context.getDrawable(R.drawable.dl_cover)
                8 -> context.getDrawable(R.drawable.ls_cover)
                25 -> context.getDrawable(R.drawable.zz_cover)
                else -> context.getDrawable(R.drawable.sz_cover)
            }
        } else {
            return when (subjectId) {
                1 -> context.getDrawable(R.drawable.yw_ccover)
                2 -> context.getDrawable(R.drawable.sx_ccover)
                3 -> context.getDrawable(R.drawable.yy_ccover)
                4 -> context.getDrawable(R.drawable.wl_ccover)
                5 -> context.getDrawable(R.drawable.hx_ccover)
                6 -> context.getDrawable(R.drawable.sw_ccover)
                9 -> context.getDrawable(R.drawable.dl_ccover)
                8 -> context.getDrawable(R.drawable.ls_ccover)
                25 -> context.getDrawable(R.drawable.zz_ccover)
                else -> context.getDrawable(R.drawable.xb_ccover)
            }
        }
    }
}
