/*
 * Shows the signed-in parent's children and lets them open a child's details, switch the active
 * child, or add a new one. Each time the screen resumes it fetches the student list for
 * App.instance.userId and stores it in the shared App.instance.studentList before handing the same
 * list to the adapter. The adapter's listener and the shared App.instance.selectIndex choose which
 * entry the detail and switch actions use.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.app.App
import com.syvovik.parent.databinding.ActivityMyChildBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.model.EventType
import com.syvovik.parent.model.HandlerUserInfo
import com.syvovik.parent.net.NetManager
import com.syvovik.parent.net.toParams
import com.syvovik.parent.ui.adapter.MyChildAdapter
import com.syvovik.parent.utils.LogUtil
import com.syvovik.parent.utils.showToast
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * @Description: 我的孩子列表
 */
class MyChildActivity : BaseActivity() {

    lateinit var viewBinding: ActivityMyChildBinding
    private var adapter = MyChildAdapter()
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityMyChildBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.ivBack.setOnClickListener { finish() }
        viewBinding.head.tvTitle.text = "我的孩子"
        // The list is set up once here, while the data is reloaded on every onResume so that it
        // refreshes when the user comes back from the detail or create screens.
        viewBinding.list.layoutManager =  LinearLayoutManager(context)
        viewBinding.list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        setData()
    }

    private fun setData() {
        launch {
            try {
                // Any network or parsing exception, including a null data field on a code 0 reply
                // hitting the !! below, lands in the catch and is only logged, so the list keeps
                // its previous contents.
                val result = NetManager.api.getStudent(toParams("parentId" to App.instance.userId))
                if (result.code == 0) {
                    App.instance.studentList = result.data!!.toMutableList()
                    // This runs after the shared list has been replaced, so the selected index is
                    // applied to the fresh data.
                    HandlerUserInfo.handlerChildData(App.instance.selectIndex)
                    adapter.setNewInstance(App.instance.studentList)
                    adapter.notifyDataSetChanged()
                } else {
                    showToast(context, result.message)
                }
            } catch (e: Exception) {
                LogUtil.i("getStudent error: ${e.message}")
            }
        }
    }

    /**
     * Any screen that posts closeSomePage closes this one too.
     */
    override fun getEvent(event: EventBusMessage) {
        if (event.type == EventType.closeSomePage) finish()
    }


    override fun initListener() {
        adapter.listener = {
            if (it) {
                val intent = Intent(this, ChildDetailActivity::class.java)
                intent.putExtra("id", App.instance.studentList[App.instance.selectIndex].studentId)
                startActivity(intent)
            } else {
                HandlerUserInfo.handlerChildData(App.instance.selectIndex)
                EventBus.getDefault().post(EventBusMessage(EventType.sendPenDisc))
                // RESULT_OK with an empty Intent tells the caller that a child was switched.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }

        viewBinding.btnSure.setOnClickListener {
            val intent = Intent(context, CreateClassInfoActivity::class.java).apply {
                putExtra("userId", App.instance.userId)
                putExtra("number", App.instance.mobile)
                putExtra("from", "detail")
            }
            startActivity(intent)
        }
    }
}
