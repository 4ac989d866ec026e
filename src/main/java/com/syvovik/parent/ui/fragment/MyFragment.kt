/*
 * Runs the parent's profile tab. On creation and on each resume it fetches the user, the
 * unread-message count and the student list, then fills in the name, avatar, badge and pen card.
 * The student list selects the current child through HandlerUserInfo and App.instance. setPenUi
 * then attaches one of two pen listeners according to that child's pen source. Those listeners set
 * penStatus and batteryString, which startActivity later passes to MyPenActivity. Results from
 * MyChildActivity and MessageActivity come back through onActivityResult, and EventBus messages
 * either refresh the message count or disconnect the pen.
 */
package com.syvovik.parent.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.FragmentMyBinding
import com.syvovik.parent.manager.AiFloatManager
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerUserInfo
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.UserData
import com.syvovik.parent.net.toParams
import com.syvovik.parent.pen.b.BbbPenManager
import com.syvovik.parent.pen.b.PenDotData
import com.syvovik.parent.pen.t.MyLicense
import com.syvovik.parent.pen.t.OnTsdInputStreamListener
import com.syvovik.parent.pen.t.TsdPenManager
import com.syvovik.parent.ui.activity.AnswerBDetailActivity
import com.syvovik.parent.ui.activity.LoginActivity
import com.syvovik.parent.ui.activity.MessageActivity
import com.syvovik.parent.ui.activity.MyChildActivity
import com.syvovik.parent.ui.activity.MyPenActivity
import com.syvovik.parent.ui.activity.PenConnectActivity
import com.syvovik.parent.ui.activity.SettingActivity
import com.syvovik.parent.ui.activity.UserCenterActivity
import com.syvovik.parent.ui.dialog.ClassDialog
import com.syvovik.parent.ui.dialog.ImageDialog
import com.syvovik.parent.ui.dialog.TipDialog
import com.syvovik.parent.utils.GlideUtil
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.MMKVUtil
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.showToast
import com.syvovik.pen.PenEventListener
import com.tstudy.blepenlib.BlePenStreamManager
import com.tstudy.blepenlib.data.BleDevice
import com.tstudy.blepenlib.data.CoordinateInfo
import com.tstudy.blepenlib.exception.BleException
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentMyBinding
    /**
     * Inflates the binding and keeps it in the lateinit field, so every later viewBinding access
     * depends on this having run first.
     */
    override fun getViewBinding(): ViewBinding {
        viewBinding = FragmentMyBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * Starts three separate requests whose replies can arrive in any order, so the avatar, the
     * badge and the name and pen card each fill in whenever their own reply lands.
     */
    override fun initData() {
        getUserInfo()
        getMessageData()
        getStudentList()

    }

    /**
     * A non-zero code or null data counts as a failed session. Only when a login is stored does
     * the failure clear the token, reset the selected child to index 0, post sendPenDisc (which
     * getEvent answers with disPen) and open LoginActivity. Without a stored login it returns
     * quietly.
     */
    private fun getUserInfo() {
        launch {
            try {
                val result = NetManager.api.getUserInfo(toParams())
                // Hides the loading indicator on both success and reported failure; the catch
                // block does the same for thrown errors.
                showLoading(false)
                if (result.code != 0 || result.data == null) {
                    if (MMKVUtil.isLogin()) {
                        MMKVUtil.remove("token")
                        App.instance.selectIndex = 0
                        EventBus.getDefault().post(
                            EventBusMessage(
                                EventType.sendPenDisc
                            )
                        )
                        startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        // The toast is skipped if the fragment has no context. When the server
                        // message equals the one fixed string below, a fixed re-login text
                        // replaces it; any other message is shown as sent.
                        context?.let {
                            if (result.message == "当前token已过期") {
                                showToast(it, "账号失效，请重新登录")
                            } else {
                                showToast(it, result.message)
                            }
                        }

                    }
                    return@launch
                }
                handlerUserInfo(result.data)
            } catch (e: Exception) {
                showLoading(false)
                LogUtil.i("error: ${e.message}")
            }
        }
    }

    /**
     * Request code 1 comes from the child picker: on OK it confirms the switch and rewrites the
     * name from App.instance.childName. Code 2 comes from MessageActivity and carries a "number"
     * that is subtracted from the last known count. For example, 12 unread with number "5" makes
     * the badge 7.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            TipDialog(context, true, "切换成功").show()
            viewBinding.tvName.text = "${App.instance.childName}的家长"
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val number = data?.getStringExtra("number").toString()
            handlerResult((messageCount - number.toInt()).toString())
        }
    }

    /**
     * Set by setPenUi to whether penSn and penSourceName both differ from the string "null".
     */
    private var hasPen = true
    /**
     * Hands the reply to HandlerUserInfo, then stores the current NetManager token and the reply
     * as JSON in MMKV. If serialising throws, an empty string is stored under "userInfo". setUi
     * runs last, so the avatar is read after HandlerUserInfo has run.
     */
    private fun handlerUserInfo(data: UserData) {
        HandlerUserInfo.handlerData(data)
        MMKVUtil.saveString("token", NetManager.token)
        val userInfoString = try {
            JsonUtil.gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        MMKVUtil.saveString("userInfo", userInfoString)
        setUi()
    }

    /**
     * A non-zero code shows the server message. An empty list posts sendChildHome and stops,
     * leaving the name and pen card untouched. Otherwise the list is stored on App and the child
     * at selectIndex is applied. The AI float, name, pen card and a sendHomeGetDate event then
     * follow in that order, so each later step sees the new child.
     */
    private fun getStudentList() {
        launch {
            try {
                val result =
                    NetManager.api.getStudent(toParams("parentId" to App.instance.userId))
                if (result.code != 0) {
                    context?.let { showToast(it, result.message) }
                    return@launch
                }
                if (result.data?.isEmpty() == true) {
                    EventBus.getDefault().post(EventBusMessage(EventType.sendChildHome))
                    return@launch
                }
                // A new mutable copy replaces the whole previous student list.
                App.instance.studentList = result.data!!.toMutableList()
                HandlerUserInfo.handlerChildData(App.instance.selectIndex)
                handlerAiUi()
                viewBinding.tvName.text = "${App.instance.childName}的家长"
                setPenUi()
                EventBus.getDefault().post(EventBusMessage(EventType.sendHomeGetDate))
            } catch (e: Exception) {
                LogUtil.i("getStudent error: ${e.message}")
            }
        }
    }

    /**
     * The button label set here is the text that initListener later compares, to choose between
     * opening the pen page and adding a pen.
     */
    private fun setPenUi() {
        if (App.instance.penSn != "null" && App.instance.penSourceName != "null") {
            hasPen = true
            viewBinding.penIcon.setImageDrawable(context?.getDrawable(R.drawable.pen_icon))
            // Only these visibility changes are posted to the UI thread; the other view updates in
            // this method run on the calling thread.
            activity?.runOnUiThread {
                viewBinding.penStatus.visibility = View.GONE
                viewBinding.mac.visibility = View.VISIBLE
                viewBinding.sn.visibility = View.VISIBLE
            }
            // Source "4" gets a "BBB-" prefix before the stored MAC, so a MAC of 1A2B shows as
            // BBB-1A2B.
            if (App.instance.penSourceName == "4") {
                viewBinding.mac.text = "编 号： ${ "BBB-" + App.instance.penMac}"
            } else {
                viewBinding.mac.text = "编 号： ${App.instance.penMac}"
            }
            viewBinding.sn.text = "SN码： ${App.instance.penSn}"
            viewBinding.btnPass.text = "进入"
        } else {
            hasPen = false
            viewBinding.penIcon.setImageDrawable(context?.getDrawable(R.drawable.un_pen_icon))
            viewBinding.penStatus.visibility = View.VISIBLE
            viewBinding.mac.visibility = View.GONE
            viewBinding.sn.visibility = View.GONE
            viewBinding.btnPass.text = "添加"
        }
        // The listener is picked by childPenSource, where "4" is the BBB manager and anything else
        // is TSD. Both are dropped first, so only the current child's source holds one, once, and
        // onDestroyView unregisters using the same test.
        BbbPenManager.unregisterPenListener(penListener)
        TsdPenManager.unregisterPenListener(tsdListener)
        if (App.instance.childPenSource == "4") {
            BbbPenManager.registerPenListener(penListener)
        } else {
            TsdPenManager.registerPenListener(tsdListener)
        }
    }

    /**
     * True from a connect callback on either listener until the next disconnect or failure. The
     * pen button and startActivity read it to tell whether the pen is connected.
     */
    private var penStatus = false
    /**
     * Holds the last device reported by a TSD connect success. disPen passes it to
     * BlePenStreamManager.disconnect, so before any connection it is a freshly constructed
     * BleDevice.
     */
    private var myBleDevice = BleDevice()
    /**
     * Both listeners call this. The flag and the views change together inside the UI-thread post,
     * and if the fragment has no activity the post is skipped and penStatus keeps its old value.
     */
    private fun penSuccess() {
        activity?.runOnUiThread {
            penStatus = true
            viewBinding.penSmallIcon.setImageResource(R.drawable.icon_tip_success)
            viewBinding.myPenText.text = "智慧笔已连接"
        }
    }

    /**
     * Called on a TSD connect failure as well as on a disconnect from either listener.
     */
    private fun penDisconnect() {
        activity?.runOnUiThread {
            penStatus = false
            viewBinding.penSmallIcon.setImageResource(R.drawable.icon_tip_fail)
            viewBinding.myPenText.text = "我的智慧笔"
        }
    }

    /**
     * Holds the latest battery percent from either listener as text, "0" until one reports. It is
     * sent to MyPenActivity as "battery" and to AnswerBDetailActivity under "number".
     */
    private var batteryString = "0"
    /**
     * Serves every child whose pen source is not "4". A null device on connect success still marks
     * the pen connected but keeps the previous myBleDevice.
     */
    private val tsdListener = object : OnTsdInputStreamListener() {
        override fun onStartConnect() {

        }

        override fun onConnectSuccess(bleDevice: BleDevice?) {
            if (bleDevice != null) {
                myBleDevice = bleDevice
            }
            penSuccess()
        }

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            super.onConnectFail(bleDevice, exception)
            penDisconnect()
        }

        override fun onDisConnected(
            isActiveDisConnected: Boolean,
            device: BleDevice?
        ) {
            penDisconnect()
        }

        // Only the battery value is kept; the memory percentage and byte count are dropped.
        override fun onRemainBatteryAndMemory(
            batteryPercent: Int,
            memoryPercent: Int,
            byteNum: Int
        ) {
            batteryString = batteryPercent.toString()
        }

        override fun onCoordDraw(coordinateInfo: CoordinateInfo) {
            super.onCoordDraw(coordinateInfo)
        }
    }

    /**
     * Serves children whose pen source is "4".
     */
    private val penListener = object : PenEventListener() {
        override fun onConnected(penMap: String) {
            penSuccess()
        }

        override fun onDisConnect() {
            penDisconnect()
        }

        override fun onBatteryUpdate(battery: Int) {
            batteryString = battery.toString()
        }

        // The toHomeWorkPage flag lets only the first pen-up open AnswerBDetailActivity; later
        // strokes are ignored until onResume clears it. The dots travel as JSON in "data", or as
        // an empty string if serialising throws.
        override fun onPenUp(penDotDataList: List<PenDotData>, isOnLine: Boolean) {
            super.onPenUp(penDotDataList, isOnLine)
            if (!toHomeWorkPage) {
                toHomeWorkPage = true
                val intent = Intent(requireActivity(), AnswerBDetailActivity::class.java)
                intent.putExtra("number", batteryString)
                val penDotDataListString = try {
                    JsonUtil.gson.toJson(penDotDataList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                intent.putExtra("data", penDotDataListString)
                startActivity(intent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (App.instance.childPenSource == "4") {
            BbbPenManager.unregisterPenListener(penListener)
        } else {
            TsdPenManager.unregisterPenListener(tsdListener)
        }
    }

    /**
     * Holds the last unread count, taken from the server and lowered by onActivityResult after
     * MessageActivity returns.
     */
    private var messageCount = 0
    /**
     * Thrown errors are swallowed without logging, and null data leaves the badge as it was.
     * getEvent also reruns this on a closePage event.
     */
    private fun getMessageData() {
        launch {
            try {
                val result =
                    NetManager.api.getMessage(toParams("userId" to App.instance.userId))
                if (result.code != 0) {
                    context?.let { showToast(it, result.message) }
                } else {
                    result.data?.let {
                        handlerResult(it)
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Parses the count text and posts the badge update to the UI thread. Above 99 the badge reads
     * "99+", so 150 shows 99+ and 42 shows 42; zero or a negative count hides it.
     */
    private fun handlerResult(data: String) {
        messageCount = data.toInt()
        requireActivity().runOnUiThread {
            if (data.toInt() > 0) {
                viewBinding.count.visibility = View.VISIBLE
                if (data.toInt() > 99) {
                    viewBinding.count.text = "99+"
                } else {
                    viewBinding.count.text = data
                }
            } else {
                viewBinding.count.visibility = View.GONE
            }
        }
    }

    private fun setUi() {
        // With an empty avatar URL no image load is started, and the layout's default head shows.
        if (App.instance.ico != "")
            GlideUtil.loadCircleImage(requireActivity(), App.instance.ico, viewBinding.ivHead)
        else viewBinding.ivHead.setImageResource(R.drawable.icon_head)
    }

    private var toHomeWorkPage = false
    override fun initListener() {
        viewBinding.btnPass.setOnClickListener {
            // For source "4", BbbPenManager.init runs first and the pen page opens from its
            // callback. For other sources, a connected pen goes straight on; otherwise the TSD
            // license must load first, and a failed load does nothing.
            if (viewBinding.btnPass.text.toString() == "进入") {
                if (App.instance.childPenSource == "4") {
                    BbbPenManager.init(requireContext()) {
                        startActivity()
                    }
                } else {
                    if (penStatus) {
                        startActivity()
                    } else if (BlePenStreamManager.getInstance()
                            .loadLicense(requireActivity(), MyLicense.getBytes())
                    ) {
                        startActivity()
                    }
                }

            } else if (viewBinding.btnPass.text.toString() == "添加") {
                // Adding a pen follows the same split, but a failed license load shows an error
                // toast instead of staying silent.
                if (App.instance.childPenSource == "4") {
                    BbbPenManager.init(requireContext()) {
                        startActivity(Intent(requireActivity(), PenConnectActivity::class.java))
                    }
                } else {
                    if (BlePenStreamManager.getInstance()
                            .loadLicense(requireActivity(), MyLicense.getBytes())
                    ) {
                        startActivity(Intent(requireActivity(), PenConnectActivity::class.java))
                    } else {
                        showToast(requireActivity(), "信息有误，无法使用智慧笔")
                    }
                }

            }
        }
        viewBinding.xitong.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }
        viewBinding.llChild.setOnClickListener {
            // onActivityResult matches request code 1 to refresh the name after a child switch.
            startActivityForResult(Intent(requireActivity(), MyChildActivity::class.java), 1)
        }
        viewBinding.llCenter.setOnClickListener {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    UserCenterActivity::class.java
                )
            )
        }
        viewBinding.llMessage.setOnClickListener {
            val intent = Intent(requireActivity(), MessageActivity::class.java)
            // onActivityResult matches request code 2 to lower the badge by the count that
            // MessageActivity returns.
            startActivityForResult(intent, 2)
        }
        viewBinding.llGuanzhu.setOnClickListener {
            showQrCode(1)
        }
        viewBinding.llHezuo.setOnClickListener {
            showQrCode(2)
        }
        viewBinding.llName.setOnClickListener {
            showStudent()
        }
    }

    /**
     * This no-argument overload is separate from Fragment.startActivity(Intent). It asks for
     * storage read and write, plus MANAGE_EXTERNAL_STORAGE from API 30 up. penStatus and
     * batteryString are read when permission is granted, not when the button was tapped.
     */
    fun startActivity() {
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }
        val permission = IsPermission()
        permission.isHasPermission(
            requireActivity(),
            permissionList,
            "授权权限才可以保存笔迹",
            object : OnPermissionCallback {
                override fun permissionSuccess() {
                    val intent = Intent(requireActivity(), MyPenActivity::class.java)
                    if (penStatus) {
                        intent.putExtra(
                            "isConnect",
                            "yes"
                        )
                    } else {
                        intent.putExtra("isConnect", "no")
                    }
                    intent.putExtra("battery", batteryString)
                    requireActivity().startActivity(intent)
                }

                override fun error() {
                    showToast(
                        requireActivity(),
                        getString(R.string.permission_need_user_pen)
                    )
                }
            }
        )
    }

    /**
     * With no students, only a toast appears. Otherwise the arrow switches to the collapsed icon
     * and a ClassDialog lists the students. Picking one disconnects the current pen, reapplies the
     * child at App.instance.selectIndex, and rebuilds the name and pen card.
     */
    private fun showStudent() {
        val studentData = App.instance.studentList
        if (studentData.size < 1) {
            showToast(requireActivity(), "暂无学生信息！")
            return
        }
        viewBinding.ivZhankai.setImageResource(R.drawable.icon_shouqi)
        val studentDialog = ClassDialog(requireContext(), studentData)
        studentDialog.clickListener = {
            disPen()
            HandlerUserInfo.handlerChildData(App.instance.selectIndex)
            viewBinding.tvName.text = "${App.instance.childName}的家长"
            setPenUi()
            // The Home and AI tabs load the current child's data on event 7.
            EventBus.getDefault().post(EventBusMessage(EventType.sendHomeGetDate))
        }
        // Dismissing the dialog restores the expand arrow and hides showHide again.
        studentDialog.setOnDialogDismiss {
            viewBinding.ivZhankai.setImageResource(R.drawable.icon_zhankai)
            viewBinding.showHide.visibility = View.GONE
        }
        // showHide is made visible 300 ms after the dialog is asked to show, from a plain thread
        // posting back to the UI thread; it is skipped if the fragment has no activity by then.
        thread {
            SystemClock.sleep(300)
            activity?.runOnUiThread {
                viewBinding.showHide.visibility = View.VISIBLE
            }
        }
        studentDialog.show()
    }

    private fun showQrCode(type: Int) {
        ImageDialog(requireActivity(), type).show()
    }

    /**
     * Clears toHomeWorkPage so the next pen-up can open the answer page again, then refetches the
     * user and students and reshows the AI float.
     */
    override fun onResume() {
        super.onResume()
        toHomeWorkPage = false
        getUserInfo()
        getStudentList()
        handlerAiUi()
    }

    private fun handlerAiUi() {
        // The AI float is shown 100 ms later on the UI thread, using the current child's feature
        // flag, unless the fragment has left its activity by then.
        thread {
            SystemClock.sleep(100)
            val activity = activity ?: return@thread
            activity.runOnUiThread {
                AiFloatManager.showFloat(App.instance.showAiFeature(), activity)
            }
        }
    }

    /**
     * closePage refetches the unread count and sendPenDisc drops the pen connection; any other
     * event type is ignored.
     */
    override fun getEvent(event: EventBusMessage) {
        when (event.type) {
            EventType.closePage -> getMessageData()
            EventType.sendPenDisc -> {
                disPen()
            }

        }
    }

    /**
     * Source "2" disconnects through BlePenStreamManager using myBleDevice from the TSD listener.
     * Any other source goes to BbbPenManager by penSn, but only once hasInit is true; in this
     * fragment BbbPenManager.init runs only from the pen button.
     */
    private fun disPen() {
        if (App.instance.childPenSource == "2") {
            BlePenStreamManager.getInstance().disconnect(myBleDevice)
        } else {
            if (BbbPenManager.hasInit) {
                BbbPenManager.disConnect(App.instance.penSn)
            }

        }
    }
}
