/*
 * Lets the user find a nearby smart pen over Bluetooth and bind it to the current child, using one
 * of two pen stacks chosen by App.instance.childPenSource ("2" picks the
 * BlePenStreamManager/TsdPenManager stack, other values the BbbPenManager stack). Control runs
 * initData, then checkPermissions, which either asks to enable Bluetooth first or requests runtime
 * permissions and then calls scanPen. Scan results fill the matching adapter. Tapping a pen asks
 * the server to bind it and, only on code 0, connects it. The connect listener then stores the pen
 * identity on App.instance, posts an EventBus message and shows a success dialog that closes the
 * activity.
 */
package com.syvovik.parent.ui.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityPenConnectBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.pen.b.BbbPenManager
import com.syvovik.parent.pen.b.PenException
import com.syvovik.parent.pen.t.OnTsdInputStreamListener
import com.syvovik.parent.pen.t.TsdPenManager
import com.syvovik.parent.ui.adapter.PenAdapter
import com.syvovik.parent.ui.dialog.ChangePenDialog
import com.syvovik.parent.ui.dialog.PenLoadingDialog
import com.syvovik.parent.ui.dialog.TipDialog
import com.syvovik.parent.utils.IsPermission
import com.syvovik.parent.utils.OnPermissionCallback
import com.syvovik.parent.utils.showToast
import com.syvovik.pen.PenEventListener
import com.syvovik.zxbteacher.view.adapter.BBBPenAdapter
import com.tstudy.blepenlib.BlePenStreamManager
import com.tstudy.blepenlib.callback.BleScanCallback
import com.tstudy.blepenlib.data.BleDevice
import com.tstudy.blepenlib.exception.BleException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PenConnectActivity : BaseActivity() {
	lateinit var viewBinding: ActivityPenConnectBinding
	/**
	 * Built on first use, which comes after getViewBinding has set viewBinding. It spins the
	 * loading icon one full turn every 1000 ms and restarts forever until setScanView(false) ends
	 * it.
	 */
	private val animator by lazy {
		ObjectAnimator.ofFloat(viewBinding.ivLoading, "rotation", 0f, 360f).apply {
			duration = 1000
			interpolator = LinearInterpolator()
			repeatCount = ObjectAnimator.INFINITE
			repeatMode = ObjectAnimator.RESTART
		}
	}
	/**
	 * Registered as a property initializer, so it runs while the activity is being constructed.
	 * The Activity Result API only accepts registration before the activity reaches STARTED.
	 */
	private val resultLauncher = createActivityResultLauncher() // 初始化ActivityResultLauncher
	private val penAdapter by lazy { PenAdapter(this) }
	private val bbbPenAdapter by lazy { BBBPenAdapter(this) }
	override fun getViewBinding(): ViewBinding {
		// Sets the lateinit viewBinding as a side effect, so any code that reads viewBinding
		// relies on this having run first.
		viewBinding = ActivityPenConnectBinding.inflate(layoutInflater)
		return viewBinding
	}

	override fun initData() {
		// Starts in a "checking permissions" state with the spinner, list header and research
		// button hidden; setScanView later swaps these.
		viewBinding.tvSearching.visibility = View.VISIBLE
		viewBinding.tvSearching.text = "正在检测是否开启必要权限.."
		viewBinding.ivLoading.visibility = View.GONE
		viewBinding.tvPen.visibility = View.GONE
		viewBinding.sbResearch.visibility = View.GONE
		viewBinding.rvPen.layoutManager = LinearLayoutManager(this)
		if (App.instance.childPenSource == "2") {
			viewBinding.rvPen.adapter = penAdapter
		} else {
			viewBinding.rvPen.adapter = bbbPenAdapter
		}
		// The listener is chosen by testing for "4", while the adapter and scan test for "2". Any
		// other value gets the BBB adapter and scan but the TSD listener. The BBB listener is
		// registered in onStart.
		if (App.instance.childPenSource != "4") {
			TsdPenManager.registerPenListener(tsdListener)
		}
		checkPermissions()
	}

	private fun initTsdPen() {
		// Results are added to penAdapter one by one as they arrive. The list passed to
		// onScanFinished is not read; it only resets the view. A failed start shows a tip unless
		// the activity is already destroyed.
		BlePenStreamManager.getInstance().scan(object : BleScanCallback() {
			override fun onScanStarted(success: Boolean) {
				setScanView(success)
				if (!success && !isDestroyed)
					TipDialog(this@PenConnectActivity, false, "环境配置中，请稍后重新扫描~").show()
			}

			override fun onScanning(result: BleDevice) {
				penAdapter.addPen(result)
			}

			override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
				setScanView(false)
			}

			override fun onLeScan(result: BleDevice) {
				super.onLeScan(result)

			}
		})
	}

	/**
	 * true shows the spinner and searching text and hides the results header and research button.
	 * false reverses that and ends the animation only if it is running. Both branches set the same
	 * searching text.
	 */
	fun setScanView(scaning: Boolean) {
		if (scaning) {
			viewBinding.tvSearching.text = "正在搜索附近的智慧笔"
			viewBinding.tvSearching.visibility = View.VISIBLE
			viewBinding.ivLoading.visibility = View.VISIBLE
			viewBinding.tvPen.visibility = View.GONE
			viewBinding.sbResearch.visibility = View.GONE
			animator.start()
		} else {
			viewBinding.tvSearching.text = "正在搜索附近的智慧笔"
			viewBinding.tvSearching.visibility = View.GONE
			viewBinding.ivLoading.visibility = View.GONE
			viewBinding.tvPen.visibility = View.VISIBLE
			viewBinding.sbResearch.visibility = View.VISIBLE
			if (animator.isRunning) {
				animator.end()
			}
		}
	}

	private fun checkPermissions() {
		val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
		if (bluetoothAdapter == null) {
			// A null adapter means the device has no Bluetooth, so only a toast is shown and no
			// scan starts.
			showToast(this, getString(R.string.common_devices_no_bluetooth))

		} else {
			if (!bluetoothAdapter.isEnabled) {
				// The enable request runs first, and its result callback calls checkPermissions
				// again, so permissions are only requested once Bluetooth is on.
				openBluetooth()
			} else {
				val needPermission = java.util.ArrayList<String>()
				// Below API 23 the list stays empty and the permission step simply goes on to
				// scanning. From API 23, scanning needs location. From API 31, scanning and
				// connecting need their own Bluetooth permissions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					needPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					needPermission.add(Manifest.permission.BLUETOOTH_SCAN)
					needPermission.add(Manifest.permission.BLUETOOTH_CONNECT)
				}
				IsPermission().isHasPermission(
					this,
					needPermission,
					"授权定位、蓝牙权限才能扫描使用智慧笔",
					object : OnPermissionCallback {
						override fun permissionSuccess() {
							scanPen()
						}

						override fun error() {
							// On refusal the spinner stays hidden and no scan starts; only the
							// status text and a toast change.
							viewBinding.tvSearching.text = getString(R.string.permission_to_setting_open)
							showToast(this@PenConnectActivity, getString(R.string.permission_need_user_pen))
						}
					})
			}
		}
	}

	private fun scanPen() {
		// The spinner is shown before either scan starts. On the TSD path the scan callbacks turn
		// it off, while on the BBB path only penListener.onConnected calls setScanView(false).
		setScanView(true)
		if (App.instance.childPenSource == "2") {
			initTsdPen()
		} else {
			BbbPenManager.scan()
		}

	}

	private fun openBluetooth() {
		val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
		resultLauncher.launch(intent) // 使用ActivityResultLauncher启动Intent
	}

	override fun initListener() {
		viewBinding.head.tvTitle.text = "智慧笔连接"
		viewBinding.head.ivBack.setOnClickListener {
			finish()
		}
		viewBinding.sbResearch.setOnClickListener {
			// Only penAdapter is cleared here; bbbPenAdapter keeps its entries when the new check
			// and scan begin.
			this.penAdapter.data.clear()
			this.penAdapter.notifyDataSetChanged()
			checkPermissions()
		}

		// Uses the same "2" test as initData, so the click listener goes on the adapter that is
		// actually attached to the list.
		if (App.instance.childPenSource == "2") {
			penAdapter.setOnItemClickListener { adapter, view, position ->
				val pen = penAdapter.data[position]
				if (BlePenStreamManager.getInstance()
						.isConnected(pen)
				) {
					showToast(this, "已连接到此智慧笔")
					return@setOnItemClickListener
				}
				connectTsdPen(pen)
			}
		} else {
			bbbPenAdapter.setOnItemClickListener { adapter, view, position ->
				val pen = bbbPenAdapter.data[position]
				// BBB pens are identified by their name string, so a string equal to the connected
				// one counts as already connected.
				if (BbbPenManager.getConnectedPen() == pen) {
					showToast(this, "已连接到此智慧笔")
					return@setOnItemClickListener
				}
				connectBbbPen(pen)
			}
		}
	}

	//连接智慧笔
	private fun connectBbbPen(pen: String) {
		// The server call with type "4" must return code 0 before BbbPenManager.connect runs; the
		// success dialog then comes from penListener.onConnected. Any other code shows the server
		// message in penDialog as not bound. An exception only closes the loading dialog, with no
		// message shown.
		launch {
			penLoadingDialog.show()
			try {
				val params = toParams(
					"userId" to App.instance.childId,
					"penName" to pen,
					"type" to "4"
				)
				val response = NetManager.api.getBindingsmartpen(params)
				if (response.code == 0) {
					BbbPenManager.connect(pen)
				} else {
					if (penLoadingDialog.isShowing) penLoadingDialog.dismiss()
					penDialog.isBound = false
					penDialog.content = response.message
					penDialog.setContent()
					penDialog.show()
				}
			} catch (e: Exception) {
				e.printStackTrace()
				if (penLoadingDialog.isShowing) penLoadingDialog.dismiss()
			}

		}
	}

	private fun connectTsdPen(pen: BleDevice,) {
		// Works like connectBbbPen, but with type "2" and the pen's Bluetooth name.
		// connectAndStream is posted to the UI thread, and success arrives in
		// tsdListener.onConnectSuccess.
		launch {
			penLoadingDialog.show()
			try {
				val params = toParams(
					"userId" to App.instance.childId,
					"penName" to pen.name,
					"type" to "2"
				)
				val response = NetManager.api.getBindingsmartpen(params)
				if (response.code == 0) {
					runOnUiThread { TsdPenManager.connectAndStream(pen) }
				} else {
					if (penLoadingDialog.isShowing) penLoadingDialog.dismiss()
					penDialog.isBound = false
					penDialog.content = response.message
					penDialog.setContent()
					penDialog.show()
				}
			} catch (e: Exception) {
				e.printStackTrace()
				if (penLoadingDialog.isShowing) penLoadingDialog.dismiss()
			}
		}
	}

	private fun createActivityResultLauncher(): ActivityResultLauncher<Intent> {
		// RESULT_OK from the enable request loops back into checkPermissions; any other result
		// stops with a toast.
		return registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { result: ActivityResult ->
			if (result.resultCode == RESULT_OK) { // 检查用户是否点击了允许
				checkPermissions()
			} else {
				showToast(this, getString(R.string.permission_to_open_then_user_pen))
			}
		}
	}

	/**
	 * Shared by both paths, for bind failure (isBound false, server message) and for success
	 * (isBound true, and close finishes the activity after 500 ms).
	 */
	private val penDialog by lazy { ChangePenDialog(this) }
	private val penLoadingDialog by lazy { PenLoadingDialog(this) }
	private val tsdListener = object : OnTsdInputStreamListener() {
		override fun onConnectSuccess(device: BleDevice?) {
			super.onConnectSuccess(device)
			// The UI work is posted to the main thread, and startReceiveStroke is called right
			// after posting it, without waiting for it to run.
			runOnUiThread {
				if (penLoadingDialog.isShowing) penLoadingDialog.dismiss()
				penDialog.isBound = true
				penDialog.content = "绑定成功"
				penDialog.setContent()
				penDialog.close = {
					finishDelay(500)
				}
				penDialog.show()
				// Colons are stripped, so a mac "AA:BB:CC" becomes "AABBCC". A null device stores
				// the text "null", because toString is called on the null result.
				App.instance.penSn = device?.name.toString().replace(":", "")
				App.instance.penMac = device?.mac.toString().replace(":", "")
				App.instance.penSourceName = "2"
				EventBus.getDefault().post(EventBusMessage(EventType.sendTsdBind))
				setScanView(false)
				penAdapter.notifyDataSetChanged()
			}
			BlePenStreamManager.getInstance().startReceiveStroke()
		}

		override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?) {

		}

		override fun onStartConnect() {
			super.onStartConnect()
			penLoadingDialog.show()
		}

		override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
			super.onConnectFail(bleDevice, exception)
			runOnUiThread {
				if (penLoadingDialog.isShowing) penLoadingDialog.dismiss()
				if (!isDestroyed)
					TipDialog(this@PenConnectActivity, false, "智慧笔环境重启中, 请稍后重新连接~").show()
			}
		}
	}

	private val penListener = object : PenEventListener() {
		override fun onScan(penMap: String) {
			bbbPenAdapter.addPen(penMap)
		}

		override fun onError(error: PenException, msg: String) {
			super.onError(error, msg)
			// Only connectFail closes the loading dialog; other errors leave it as is, and an
			// exception from dismiss is ignored.
			if (error == PenException.connectFail) {
				try {
					penLoadingDialog.dismiss()
				} catch (_: Exception) {
				}
			}
		}

		override fun onConnected(penMap: String) {
			super.onConnected(penMap)
			runOnUiThread {
				try {
					if (penLoadingDialog.isShowing) {
						penLoadingDialog.dismiss()
					}
					// The pen string serves as both serial and MAC, so "12:34:56" stores "123456"
					// in both fields. Any exception in this block silently skips the remaining
					// steps, including the dialog.
					App.instance.penSn = penMap.replace(":", "")
					App.instance.penMac = App.instance.penSn
					App.instance.penSourceName = "4"
					EventBus.getDefault().post(EventBusMessage(EventType.sendBbbBind))
					penDialog.isBound = true
					penDialog.content = "绑定成功"
					penDialog.setContent()
					penDialog.close = {
						finishDelay(500)
					}
					penDialog.show()
					setScanView(false)
					bbbPenAdapter.notifyDataSetChanged()
				} catch (_: Exception) {
				}
			}
		}
	}

	override fun onStart() {
		super.onStart()
		// Only the value "4" registers here, though onStop and onDestroy unregister for any value
		// other than "2".
		if (App.instance.childPenSource == "4") {
			BbbPenManager.registerPenListener(penListener)
		}
	}

	override fun onStop() {
		super.onStop()
		// The BBB listener is removed on stop as well as in onDestroy, so BBB events stop arriving
		// while the activity is off the screen; onStart registers it again.
		if (App.instance.childPenSource != "2") {
			BbbPenManager.stopScan()
			BbbPenManager.unregisterPenListener(penListener)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Mirrors the adapter choice. For "2" the TSD listener is removed; otherwise the BBB
		// listener is removed and the scan stopped, repeating what onStop already did.
		if (App.instance.childPenSource == "2") {
			TsdPenManager.unregisterPenListener(tsdListener)
		} else {
			BbbPenManager.unregisterPenListener(penListener)
			BbbPenManager.stopScan()
		}

	}
}
