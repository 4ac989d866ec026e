/*
 * Shows a grid of picked image paths followed by one add tile, capped at max cells. getItemCount
 * and onBindViewHolder agree on the layout: cells 0 to size-1 show images with a delete icon, and
 * the cell at index size is the add tile, which exists only while fewer than max images are held.
 * Clicks go through OnImageClickListener with the cell position, so the owner keeps the real list
 * and changes it.
 */
package com.syvovik.parent.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.utils.GlideUtil
import com.syvovik.parent.utils.isEmpty

/**
 * 选择图片适配器
 */
class ChooseImgAdapter(//最大上限
    private val max: Int
) : RecyclerView.Adapter<ChooseImgAdapter.ChooseImgAdapterViewHolder>() {

    // 数据集合
    private var data: List<String>? = null

    /**
     * 图片点击监听
     */
    private var onImageClickListener: OnImageClickListener? = null

    /**
     * Only stores the reference and notifies nothing, so the caller must trigger a refresh for the
     * grid to redraw.
     */
    fun setData(data: List<String>?) {
        this.data = data;
    }

    fun setOnImageClickListener(onImageClickListener: OnImageClickListener?) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * With max 9, an empty list gives 1 (just the add tile) and 3 images give 4 (add tile at
     * position 3). With 9 or more images the result is 9, with no add tile.
     */
    override fun getItemCount(): Int {
        if (isEmpty(data)) {
            return 1
        }
        val baseCount = data!!.size

        //判断是否达到最大
        return if (baseCount >= max) {
            max
        } else {
            baseCount + 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChooseImgAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.adapter_choose_img, parent, false)
        return ChooseImgAdapterViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ChooseImgAdapterViewHolder,
        position: Int
    ) {
        //数据总数
        val size = if (isEmpty(data)) {
            0
        } else {
            data!!.size
        }
        // Because the count is capped at max, position equals size only while size is below max,
        // so a full list never binds an add tile.
        val isAdd = position == size

        if (isAdd) {
            holder.ivImg.setImageResource(R.drawable.icon_add_img)
            holder.ivDel.visibility = View.INVISIBLE
        } else {
            //加载图片
            GlideUtil.loadCornerImage(App.instance, data!![position], holder.ivImg, 20)
            //显示删除图标
            holder.ivDel.visibility = View.VISIBLE
        }

        //设置点击事件
        setClick(isAdd, position, holder)
    }

    //设置点击
    private fun setClick(
        isAdd: Boolean,
        position: Int,
        holder: ChooseImgAdapterViewHolder
    ) {
        // Rows bound while no listener is set get no click handlers, so the listener should be set
        // before data is shown.
        if (onImageClickListener == null) {
            return
        }
        //图片点击事件
        holder.ivImg.setOnClickListener {
            if (isAdd) {
                onImageClickListener!!.onAddClick()
            } else {
                onImageClickListener!!.onImageClick(position)
            }
        }
        //图片删除点击事件
        holder.ivDel.setOnClickListener { onImageClickListener!!.onImageDelClick(position) }
    }

    /**
     * 图片点击监听
     *
     */
    interface OnImageClickListener {
        //加号点击
        fun onAddClick();

        //图片点击
        fun onImageClick(position: Int);

        //图片删除点击
        fun onImageDelClick(position: Int)
    }

    /**
     * ViewHolder
     *
     */
    inner class ChooseImgAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        //图片
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)

        //图片删除图标
        val ivDel: ImageView = itemView.findViewById(R.id.iv_img_del)

    }

}
