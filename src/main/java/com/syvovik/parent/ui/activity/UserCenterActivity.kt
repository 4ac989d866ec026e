/*
 * Shows the signed-in user's profile from a JSON record stored under the "userInfo" key in MMKV,
 * and lets the user replace their avatar. initData parses that record and fills the avatar, sex,
 * mobile, name, account and class views. Tapping the avatar row first requests storage and camera
 * permissions. Only if they are granted does changeHead pick a photo, upload it, and then show the
 * new image and post a requestUserInfo event. The stored JSON is not rewritten here.
 */
package com.syvovik.parent.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityUserCenterBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.UserData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.utils.GlideUtil
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.photoselector.PhotoSelectorManager
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class UserCenterActivity : BaseActivity() {
    /**
     * Assigned only in getViewBinding. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityUserCenterBinding
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityUserCenterBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.tvTitle.text = getString(R.string.user_center)

        val userInfoJson = MMKVUtil.getString("userInfo")

        // A malformed string is logged and treated as no record, so the let block below is skipped
        // and the views keep their layout defaults.
        val userInfo = try {
            JsonUtil.gson.fromJson(userInfoJson, UserData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        userInfo?.let {


            if (it.ico.isNullOrEmpty()) {
                viewBinding.ivHead.setImageDrawable(context?.getDrawable(R.drawable.icon_head))
            } else {
                GlideUtil.loadCircleImage(
                    this,
                    it.ico,
                    viewBinding.ivHead
                )
            }

            // Any code other than "1" or "2", including null, shows the secrecy text.
            when (it.sex) {
                "0" -> viewBinding.tvSet.text = getString(R.string.secrecy)
                "1" -> viewBinding.tvSet.text = getString(R.string.man)
                "2" -> viewBinding.tvSet.text = getString(R.string.woman)
                else -> viewBinding.tvSet.text = getString(R.string.secrecy)
            }


            // The mobile check uses isNullOrEmpty, so a whitespace-only mobile is shown as is. The
            // name check uses isNullOrBlank, so a whitespace-only name shows the no_have text
            // instead.
            if (it.mobile.isNullOrEmpty()) {
                viewBinding.tvMobile.text = getString(R.string.no_have)
            } else {

                viewBinding.tvMobile.text = it.mobile
            }
            if (it.realName.isNullOrBlank()) {
                viewBinding.tvNickname.text = getString(R.string.no_have)
            } else {

                viewBinding.tvNickname.text = it.realName
            }

            // Account and class come from App.instance rather than from the parsed record, so they
            // are filled even if the record lacks them.
            viewBinding.tvAccount.text = App.instance.userId
            viewBinding.tvClass.text = App.instance.childClassName
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        viewBinding.llHead.setOnClickListener {
            checkPermissions()
        }
        viewBinding.head.ivBack.setOnClickListener { finish() }
    }

    private fun checkPermissions() {
        val list = java.util.ArrayList<String>()
        list.add("android.permission.WRITE_EXTERNAL_STORAGE")
        list.add("android.permission.READ_EXTERNAL_STORAGE")

        list.add("android.permission.CAMERA")
        // MANAGE_EXTERNAL_STORAGE is requested only on API level R and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            list.add("android.permission.MANAGE_EXTERNAL_STORAGE")
        }
        // Granting leads to changeHead; refusal only shows a toast, so the picker never opens
        // without the permissions.
        IsPermission().isHasPermission(
            this, list,
            "访问相册、拍摄才能读取信息更换头像",
            object : OnPermissionCallback {
                override fun permissionSuccess() {//权限通过
                    changeHead()
                }

                override fun error() {//权限被拒绝
                    showToast(
                        this@UserCenterActivity,
                        getString(R.string.permission_need_ahead)
                    )

                }
            })


    }

    private fun changeHead() {
        // The callback's first element is used both as the upload value and as the image source.
        // An empty list throws at it[0] inside the try block and ends in the update_error toast.
        PhotoSelectorManager().selectAndUploadPhoto(this) {
            // Runs on the activity's coroutine scope, so the network call is suspended off the
            // click handler.
            launch {
                try {
                    val result = NetManager.api.updateHead(
                        toParams(
                            "userId" to App.instance.userId,
                            "photo" to it[0]
                        )
                    )
                    // A code of 0 means success. Only then are requestUserInfo subscribers
                    // notified and the new image shown here.
                    if (result.code == 0) {
                        EventBus.getDefault().post(EventBusMessage(EventType.requestUserInfo))
                        GlideUtil.loadCircleImage(
                            this@UserCenterActivity,
                            it[0],
                            viewBinding.ivHead
                        )
                    }
                } catch (e: Exception) {
                    // Any thrown exception shows this toast, but a reply with a nonzero code shows
                    // nothing.
                    showToast(
                        this@UserCenterActivity,
                        getString(R.string.update_error)
                    )

                }
            }
        }
    }

}
