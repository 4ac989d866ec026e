/*
 * Collects a free-text suggestion, an optional contact number and up to four screenshot paths, and
 * posts them as one map to NetManager.api.feedBack. The imagePath list holds the paths; initData
 * hands it to ChooseImgAdapter, and every add or removal is followed by notifyDataSetChanged so
 * the horizontal screenshot row redraws. initListener uses chooseImgAdapter with !!, so initData
 * must run first or it throws. The adapter's add tile runs a permission check before opening the
 * photo selector, and tapping a thumbnail opens PhotoPreviewActivity.
 */
package com.syvovik.parent.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityFeedBackBinding
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.ui.adapter.ChooseImgAdapter
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.showToast
import com.syvovik.parent.utils.photoselector.PhotoSelectorManager
import kotlinx.coroutines.launch

class FeedbackActivity : BaseActivity() {
    /**
     * Assigned in getViewBinding, so every other method depends on that having run first.
     */
    lateinit var viewBinding: ActivityFeedBackBinding

    /**
     * Caps both the adapter's tile count and how many new photos chooseImg may request.
     */
    private val maxImage = 4
    private var imagePath: MutableList<String> = ArrayList()
    private var chooseImgAdapter: ChooseImgAdapter? = null
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityFeedBackBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.tvTitle.text = getString(R.string.problem_feedback)
        imagePath = ArrayList()
        chooseImgAdapter = ChooseImgAdapter(maxImage)
        chooseImgAdapter!!.setData(imagePath)
        viewBinding.rvScreenshot.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvScreenshot.adapter = chooseImgAdapter
    }

    override fun initListener() {
        viewBinding.head.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.etSuggest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter only displays the length and does not cut the text: typing "hello"
                // shows "5/200".
                viewBinding.tvSuggestWordNumber.text = "${s.toString().length}/200"
            }

        })
        viewBinding.btConfirm.setOnClickListener {
            val suggest = viewBinding.etSuggest.text.toString()
            // Only an empty field is rejected, so whitespace-only text is still submitted.
            if (suggest.isEmpty()) {
                showToast(this@FeedbackActivity, getString(R.string.please_input_feed))
                return@setOnClickListener
            }
            // "img" carries the whole path list, and "mobile" may be an empty string when no
            // number was typed.
            val map = hashMapOf<String, Any>(
                "userId" to App.instance.userId,
                "content" to suggest, "img" to imagePath,
                "mobile" to viewBinding.edNumber.text.toString()
            )
            launch {
                showLoading(true)
                val result = NetManager.api.feedBack(map)
                // Code 0 counts as success and closes the screen; any other code keeps the input
                // and shows the server's message.
                if (result.code == 0) {
                    showLoading(false)
                    showToast(this@FeedbackActivity, getString(R.string.commit_success))
                    finish()
                } else {
                    showLoading(false)
                    showToast(this@FeedbackActivity, result.message)
                }
            }
        }
        chooseImgAdapter!!.setOnImageClickListener(object :
            ChooseImgAdapter.OnImageClickListener {
            override fun onAddClick() {
                val permissionList = arrayListOf<String>().apply {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    add(Manifest.permission.CAMERA)
                    // MANAGE_EXTERNAL_STORAGE is requested only on API 30 (R) and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    }
                }
                IsPermission().isHasPermission(
                    this@FeedbackActivity,
                    permissionList,
                    "访问相册、拍摄才能选择截图",
                    object : OnPermissionCallback {
                        override fun permissionSuccess() {
                            chooseImg()
                        }

                        override fun error() {
                            showToast(this@FeedbackActivity,
                                getString(R.string.permission_need_user)
                            )
                        }

                    })
            }

            override fun onImageClick(position: Int) {
                val intent = Intent(context, PhotoPreviewActivity::class.java)
                // The preview receives the list as JSON; if serialising throws, an empty string is
                // passed instead.
                intent.putExtra("imgPath", try {
                    JsonUtil.gson.toJson(imagePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                })
                // "p" tells the preview which image to show first.
                intent.putExtra("p", position)
                context.startActivity(intent)
            }

            override fun onImageDelClick(position: Int) {
                // removeAt throws if position is outside the current list.
                imagePath.removeAt(position)
                runOnUiThread {
                    chooseImgAdapter!!.notifyDataSetChanged()
                }
            }

        })

    }

    fun chooseImg() {
        // Requests only the free slots, e.g. with 1 path already held it asks for 4 - 1 = 3.
        PhotoSelectorManager()
            .selectAndUploadPhoto(this, true, maxImage - imagePath.size, false) { res ->
                res.forEach {
                    imagePath.add(it)
                }
                // runOnUiThread posts the redraw to the main thread, whatever thread the callback
                // runs on.
                runOnUiThread {
                    chooseImgAdapter!!.notifyDataSetChanged()

                }
            }
    }
}
