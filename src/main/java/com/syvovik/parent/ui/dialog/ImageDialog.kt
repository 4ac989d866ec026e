/*
 * Shows one of two fixed images, chosen by the constructor's type (1 or 2), with a title and
 * captions that match it. Long-pressing the image asks for storage permissions and, once they are
 * granted, decodes that same drawable and saves it to the gallery. The result is reported with a
 * toast, and the dialog closes only when the save succeeds. The constructor gives each view field
 * a fresh view so it is initialised. initId then points the fields at the inflated layout, so it
 * must run after contentView and before initData and initListener.
 */
package com.syvovik.parent.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.syvovik.parent.R
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.SaveFileUtil
import com.syvovik.parent.utils.showToast
import com.cy.dialog.BaseDialog
import com.luck.picture.lib.thread.PictureThreadUtils

@SuppressLint("SetTextI18n")
class ImageDialog : BaseDialog {
    private var activity: FragmentActivity
    /**
     * Read by initData, the long-press handler and saveImg. It picks the image, the texts and the
     * saved file name.
     */
    val type: Int
    private var title: TextView
    private var ivImg:ImageView
    private var tvTitle:TextView
    private var tvDesc:TextView
    private var ivClose:ImageView

    constructor(context: FragmentActivity,type: Int) : super(context) {
        this.activity = context
        this.type = type
        this.title = TextView(context)
        this.ivImg = ImageView(context)
        this.tvTitle = TextView(context)
        this.tvDesc = TextView(context)
        this.ivClose = ImageView(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_image)
        initId()
        initData()
        initListener()
    }

    private fun initId() {
        title = findViewById(R.id.title)
        ivImg = findViewById(R.id.iv_img)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        ivClose = findViewById(R.id.iv_close)
    }

    /**
     * Any type other than 1 or 2 sets no texts or image here, so the layout's own content shows.
     */
    private fun initData() {
        if (type == 1){ // 公众号
            title.text = context.getString(R.string.zxb_account)
            ivImg.setImageResource(R.drawable.img_gongzhognhao)
            tvTitle.visibility = View.GONE
            tvDesc.text = context.getString(R.string.click_long_save_zxb_code)
        }else if (type == 2){ // 商务合作
            title.text = context.getString(R.string.cooperative_association)
            ivImg.setImageResource(R.drawable.img_hezuo)
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = context.getString(R.string.click_long_save_firm_wechat)
            tvDesc.text = context.getString(R.string.more_info)
        }
    }

    private fun initListener() {
        ivImg.setOnLongClickListener {
            // Type 1 saves its own drawable, and every other type falls to the else branch. So the
            // saved image matches the one shown by initData for types 1 and 2.
            checkPermissions(if (type == 1) R.drawable.img_gongzhognhao else R.drawable.img_hezuo, type)
            true
        }
        ivClose.setOnClickListener { dismiss() }
    }

    private fun checkPermissions(imgId: Int, type: Int) {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        // MANAGE_EXTERNAL_STORAGE exists only from API 30 (R), so it is requested on those devices
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        IsPermission().isHasPermission(activity, permissions,
            "授权该权限为了保存图片到本地",object :
                OnPermissionCallback {
                override fun permissionSuccess() {
                    // Saving starts only after the permission helper reports success. On error
                    // nothing is written and only a toast explains why.
                    saveImg(imgId, type)
                }

                override fun error() {
                    showToast(context, context.getString(R.string.need_agree_then_save_icon))
                }
            })
    }

    /**
     * Decoding and writing run on the calling thread. Only the toast and the dismiss are posted to
     * the UI thread.
     */
    fun saveImg(imgId: Int,type: Int){
        val bitmap = BitmapFactory.decodeResource(this.context.resources, imgId)
        // The file name is chosen by the same type check as the image: type 1 gets the first name,
        // every other type gets the second.
        val isSuccess = SaveFileUtil().saveImageToGallery(bitmap, this.context, if (type == 1) "公众号二维码" else "合作联系二维码")
        PictureThreadUtils.runOnUiThread {
            showToast(context, context.getString(if (isSuccess) R.string.save_success else R.string.save_error))
            if (isSuccess) dismiss()
        }
    }


}
