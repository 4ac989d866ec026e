/*
 * Lets a parent bind study cards to a student, with at most five cards allowed and each card
 * number inside the school's range, list the bound cards, unbind them or download each as a PDF,
 * and then either skip ahead or finish by logging in. initData reads the intent extras, then
 * requests the number range and the bound list. A text watcher checks the typed number against
 * that range and gates the bind button through isClickBtn. Bind and unbind both end by reloading
 * the list through getListData, and setListUi then resets the input. The finish button chains
 * getCodetolog, the token, getUserInfo and handlerUserInfo, unless the screen was opened from
 * "detail".
 */
package com.syvovik.parent.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityBindCardBinding
import com.syvovik.parent.manager.DownloadFileManager
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerUserInfo
import com.syvovik.parent.net.DataResult
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.StudentPageData
import com.syvovik.parent.net.UnbindData
import com.syvovik.parent.net.UserData
import com.syvovik.parent.net.startData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.dialog.UnBindDialog
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.KeyboardUtils
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.SystemShareUtil
import com.syvovik.parent.utils.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.thread.PictureThreadUtils

import java.io.File

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

//绑定智学伴卡
class BindCardActivity : BaseActivity() {
    lateinit var viewBinding: ActivityBindCardBinding
    /**
     * Request context taken from intent extras in initData and sent with the bind, unbind and list
     * calls; number holds the last in-range card number typed.
     */
    var schoolId = ""
    var number=""
    var phone=""
    var studentId=""
    var classId=""
    /**
     * True only while the typed number lies within [start, end]; the text watcher and setListUi
     * are the only places that change it, and the bind button does nothing while it is false.
     */
    private var isClickBtn = false
    /**
     * Inclusive card-number bounds from showUi; both stay 0 until getAreaNumber succeeds, so until
     * then only the number 0 passes the range check.
     */
    private var start = 0
    private var end = 0
    private var from=""
    private val mAdapter = BindCardAdapter()

    /**
     * Resolved once, when the activity is constructed; getAllPath appends filePath to it to form
     * the download folder.
     */
    private var abPath: String = Environment.getExternalStorageDirectory().absolutePath
    private var filePath = "/studentFile"
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityBindCardBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.tipsView.visibility = View.INVISIBLE
        viewBinding.head.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.head.tvTitle.text = "绑定智学伴卡"

        val sId = intent.getStringExtra("schoolId")
        // A missing schoolId, or the value "0", closes the screen at once; the return keeps the
        // rest of setup and both network calls from running.
        if (sId == "0" || sId == null) {
            finish()
            return
        }
        schoolId = sId
        // Calling toString on a missing extra gives the text "null", and that text is then stored
        // and sent as it is; phone is built with a string template, which turns null into "null"
        // in the same way.
        from=intent.getStringExtra("from").toString()
        studentId=intent.getStringExtra("studentId").toString()
        classId=intent.getStringExtra("classId").toString()
        phone="${intent.getStringExtra("number")}"

        viewBinding.list.layoutManager = LinearLayoutManager(context)
        viewBinding.list.adapter = mAdapter
        // The range request and the bound-card list request are launched one after the other
        // without waiting, so either one may finish first.
        getAreaNumber(sId)

        getListData()
    }
    //获取学校卡编号范围
    private fun getAreaNumber(schoolId: String) {
        launch {
            try {
                val data = NetManager.api.getSchoolrange(
                    toParams(
                        Pair("schoolId", schoolId)
                    )
                )
                // Any nonzero code is treated as failure, and the tips view then stays invisible
                // as it was set in initData.
                if (data.code != 0) {
                    showToast(this@BindCardActivity, data.message)
                    return@launch
                }
                showUi(data)
            } catch (e: Exception) {
                LogUtil.i("get school range error: ${e.message}")
            }
        }
    }

    //展示ui
    private fun showUi(data: DataResult<startData>) {
        // A null payload leaves start and end at their old values and the tips view hidden.
        data.data?.let {

            start = it.start.toInt()
            end = it.over.toInt()
            viewBinding.tipsView.visibility = View.VISIBLE
            viewBinding.number.text = "卡编号范围(${it.start}-${it.over})"
        }

    }

    override fun initListener() {
        //输入框监听
        viewBinding.editClassNum.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Example: with a range of 100-200, typing "150" enables the button and stores number
            // = "150", while "250" greys the button and blocks binding; an empty field returns
            // early without changing isClickBtn.
            override fun afterTextChanged(s: Editable?) {
                if (s==null || s.isEmpty())return
                val cardNumber=s.toString().toInt()
                if (cardNumber<start || cardNumber>end){
                    viewBinding.btnBind.background= getDrawable(R.drawable.bind_car_btn_not_shape)
                    isClickBtn=false
                    return
                }
                viewBinding.btnBind.background= getDrawable(R.drawable.bind_car_btn_shape)
                isClickBtn=true
                number=cardNumber.toString()
            }

        })

        //绑定卡
        viewBinding.btnBind.setOnClickListener {
            if (!isClickBtn){
                return@setOnClickListener
            }
            // The five-card cap is counted from the list currently shown in the adapter, not from
            // the server.
            if (mAdapter.data.size>=5){
                showToast(this, "最多可绑定5张智学伴卡~")
                return@setOnClickListener
            }
            // On success no spinner is hidden here; getListData hides it after the reload, and
            // setListUi clears the input.
            launch {
                try {
                    showLoading(true)
                    val data = NetManager.api.getStudentCode(
                        toParams(
                            Pair("schoolId", schoolId),
                            Pair("type", "2"),
                            Pair("classId", classId),
                            Pair("number", number),
                            Pair("studentId", studentId),
                            Pair("status", "1"),
                            Pair("pageId", "0"),
                        )
                    )
                    if (data.code != 0) {
                        showToast(this@BindCardActivity, data.message)
                        showLoading(false)
                        return@launch
                    }
                    getListData()

                } catch (e: Exception) {
                    showLoading(false)
                    showToast(this@BindCardActivity, "请稍后重试~")
                    LogUtil.i("bind student error: ${e.message}")
                }
            }

        }
        //跳过
        viewBinding.btnPass.setOnClickListener {
            // closeLastPage is posted before the next screen starts, so other pages listening on
            // EventBus can close themselves; userId, phone and from are passed on to
            // CreateClassInfoActivity.
            EventBus.getDefault().post(EventBusMessage(EventType.closeLastPage))
            val intent = Intent(context, CreateClassInfoActivity::class.java)
            intent.putExtra("userId", App.instance.userId)
            intent.putExtra("number", phone)
            intent.putExtra("from", from)
            startActivity(intent)
            finish()
        }

        //finish
        viewBinding.btnSure.setOnClickListener {
            // When opened from "detail", finishing only posts closeSomePage and closes; no login
            // request is made.
            if (from=="detail"){
                EventBus.getDefault().post(EventBusMessage(EventType.closeSomePage))
                finish()
                return@setOnClickListener
            }

            launch {
                try {
                    showLoading(true)
                    val data = NetManager.api.getCodetolog(
                        toParams(
                            Pair("mobileField", phone),
                            Pair("userId", App.instance.userId),
                            Pair("type", "2")
                        )
                    )

                    // A missing token is treated as failure even when code is 0.
                    if (data.code != 0 || data.data == null) {
                        showLoading(false)
                        showToast(this@BindCardActivity, data.message)
                        return@launch
                    }
                    // The token is assigned before getUserInfo runs, and handlerUserInfo later
                    // saves this same value under "token".
                    NetManager.token = data.data.toString()
                    getUserInfo()
                } catch (e: Exception) {
                    LogUtil.i("error: ${e.message}")
                    showLoading(false)
                    showToast(this@BindCardActivity, "请重试~")
                }
            }

        }

        // The first argument selects the action, true for unbind and false for download; the
        // second is the card's pageNum.
        mAdapter.listener={isUnbind,pageNum->
            if (isUnbind){
                unBindDialog.setData("确认解绑此卡?")
                // The dialog is created once, lazily, so its unBind callback is replaced on every
                // tap so that it acts on the card chosen last.
                unBindDialog.unBind = {
                    unbind(pageNum)
                }
                unBindDialog.show()
            }else{
                downLoad(pageNum)
            }
        }



    }
    //获取用户信息
     fun getUserInfo() {
        // This is the last network step of the login chain, so the spinner is hidden on every path
        // here.
        launch {
            try {
                val userInfo = NetManager.api.getUserInfo(toParams())
                showLoading(false)
                if (userInfo.code != 0 || userInfo.data == null) {
                    showToast(this@BindCardActivity, userInfo.message)
                    return@launch
                }
                //处理user信息
                handlerUserInfo(userInfo.data)
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("error: ${e.message}")
            }
        }

    }

    //处理用户信息
    private fun handlerUserInfo(data: UserData) {
        HandlerUserInfo.handlerData(data)
        //保存当前的用户信息
        MMKVUtil.saveString("token", NetManager.token)
        // If Gson serialization throws, an empty string is stored under "userInfo" instead.
        val json = try {
            JsonUtil.gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        MMKVUtil.saveString("userInfo", json)
        // closePage is posted so that other listening pages can close, and this page then finishes
        // after a delay of 500.
        EventBus.getDefault().post(EventBusMessage(EventType.closePage))
        //延时
        finishDelay(500)
    }

    //下载单个文件
    private fun downLoad(number: Int) {
        val permissionUtil = IsPermission()
        val permission = ArrayList<String>()
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        // MANAGE_EXTERNAL_STORAGE is requested only on Android 11 (API 30, R) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        permissionUtil.isHasPermission(this, permission, "需要授权读写本地文件才能下载文件到本地",
            object : OnPermissionCallback {
                override fun permissionSuccess() {
                    launch {
                        try {
                            showLoading(true)
                            // The server is asked for the file address of this card; that address
                            // is then handed to downFile, and the spinner stays up until a
                            // download callback hides it.
                            val data = NetManager.api.getStudentCodeDow(
                                toParams(
                                    Pair("pageId",number.toString()),
                                    Pair("studentId",studentId),
                                )
                            )
                            if (data.code != 0 || data.data == null) {
                                showLoading(false)
                                showToast(this@BindCardActivity, data.message)
                                return@launch
                            }
                            downFile(number,data.data)
                        } catch (e: Exception) {
                            showLoading(false)
                            showToast(this@BindCardActivity, "下载错误")
                        }
                    }


                }

                // A refused permission hides the spinner and shows the permission message; no
                // request is made.
                override fun error() {
                    showLoading(false)
                    showToast(this@BindCardActivity, getString(R.string.permission_down_load))
                }

            })
    }
    //获取正确路径
    private fun getAllPath(): String {
        // Joins the external storage root with "/studentFile"; card 1203, for example, is saved as
        // that folder plus "/1203.pdf".
        return "$abPath$filePath"
    }
    //文件下载
    private fun downFile(number: Int, data: String?) {
        DownloadFileManager.get()
            .download(data, getAllPath(), "${number}.pdf", object : DownloadFileManager.OnDownloadListener {
                // On success the same path built from getAllPath and number is opened in another
                // app through SystemShareUtil.
                override fun onDownloadSuccess(file: File) {
                    PictureThreadUtils.runOnUiThread {
                        showLoading(false)
                        showToast(this@BindCardActivity,
                            "下载成功,已存入studentFile目录文件夹里")
                        val systemShareUtil = SystemShareUtil()
                        systemShareUtil.openFileThirdApp(
                            "${getAllPath()}/${number}.pdf",
                            this@BindCardActivity
                        )
                    }
                }

                // Each progress value is posted to the UI thread before it updates the loading
                // text.
                override fun onDownloading(progress: Int) {
                    runOnUiThread {
                        setLoadingContent(progress)
                    }
                }

                override fun onDownloadFailed(e: Exception?) {
                    runOnUiThread {
                        showLoading(false)
                        showToast(this@BindCardActivity, "下载失败，请重试")
                        LogUtil.i("download error ${e?.message}")
                    }
                }

            })

    }

    //解绑
    private fun unbind(number: Int) {
        // A plain map is used here rather than toParams so that studentList can hold UnbindData
        // objects; it holds one entry, for this student and card.
        val array= ArrayList<UnbindData>()
        array.add(UnbindData(studentId, number))
        launch {
            try {
                showLoading(true)
                val params= hashMapOf(
                    "type" to "2",
                    "schoolId" to schoolId,
                    "classId" to classId,
                    "studentList" to array
                )
                val data = NetManager.api.getStudentUnbind(params)
                showLoading(false)
                if (data.code != 0) {
                    showToast(this@BindCardActivity, data.message)
                    return@launch
                }
                // A successful unbind reloads the list, and the removed card then drops out of the
                // adapter.
                getListData()

            } catch (e: Exception) {
                showLoading(false)
                showToast(this@BindCardActivity, "请稍后重试~")
                LogUtil.i("getStudentUnbind error: ${e.message}")
            }
        }
    }

    //获取列表
    private fun getListData() {
        // Every outcome hides the spinner here, which also ends the spinner left running by a
        // successful bind.
        launch {
            try {
                val data = NetManager.api.getStudentPuma(toParams("studentId" to studentId))
                showLoading(false)
                if (data.code != 0) {
                    showToast(this@BindCardActivity, "请稍后重试~")
                    return@launch
                }
                setListUi(data)

            } catch (e: Exception) {
                showLoading(false)
                showToast(this@BindCardActivity, "请稍后重试~")
                LogUtil.i("getStudentPuma error: ${e.message}")

            }
        }

    }

    //设置list
    private fun setListUi(data: DataResult<List<StudentPageData>>) {
        val list = data.data
        // With no cards, the adapter is emptied and the header text changes, but the input field
        // and button are left as they are.
        if (list == null || list.isEmpty()) {
            viewBinding.bindList.text = "您还未绑定过智学伴卡"
            mAdapter.setNewInstance(null)
            return
        }
        viewBinding.bindList.text = "已绑定的智学伴卡"
        //重置输入框和按钮
        viewBinding.editClassNum.text.clear()
        isClickBtn = false
        viewBinding.btnBind.background = getDrawable(R.drawable.bind_car_btn_not_shape)
        mAdapter.setNewInstance(list.toMutableList())
        mAdapter.notifyDataSetChanged()
    }

    private val unBindDialog: UnBindDialog by lazy {
        UnBindDialog(this)
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On each finger-down, KeyboardUtils decides whether the tap should hide the keyboard; the
        // event is still passed to super, so the tapped view gets it as usual.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (KeyboardUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardUtils.hintKeyBoards(v)
                viewBinding.editClassNum.clearFocus()
            }
        }

        return super.dispatchTouchEvent(ev)
    }
    //list
    inner class BindCardAdapter : BaseQuickAdapter<StudentPageData, BaseViewHolder>(R.layout.bind_car_item){
        var listener:((Boolean,Int)->Unit)?=null
        /**
         * Click listeners are set again on every bind, so a recycled row always reports the
         * pageNum of the item it currently shows.
         */
        override fun convert(holder: BaseViewHolder, item: StudentPageData) {
            holder.getView<TextView>(R.id.card_item_number).text = "卡编号：${item.pageNum}"
            holder.getView<TextView>(R.id.unbind).setOnClickListener {
                listener?.invoke(true,item.pageNum)
            }
            holder.getView<TextView>(R.id.download).setOnClickListener {
                listener?.invoke(false,item.pageNum)
            }
        }

    }
}
