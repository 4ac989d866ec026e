/*
 * Base for screens that build their view from a ViewBinding, run subclass setup, subscribe to
 * EventBus and create a loading dialog. The EventBus subscription follows the view's lifetime: it
 * is registered in onCreateView and removed in onDestroyView. The coroutine scope lasts until
 * onDestroy. showLoading and setLoadingContent drive the one dialog instance, and toActivity
 * starts another activity with extras.
 */
package com.syvovik.parent.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.model.EventBusMessage
import com.syvovik.parent.ui.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply viewBinding, initData and initListener. Coroutines launched from this fragment
 * run on the main dispatcher and are cancelled when it is destroyed.
 */
abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {


    /**
     * Created once per view in onCreateView; showLoading and setLoadingContent need it to exist
     * before they are called.
     */
    private lateinit var loadingDialog: LoadingDialog

    abstract fun getViewBinding(): ViewBinding?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = getViewBinding()!!
        init()
        // Paired with the unregister in onDestroyView; the annotated getEvent gives each subclass
        // a subscriber method for EventBus to find.
        EventBus.getDefault().register(this)
        loadingDialog = LoadingDialog(requireContext())
        return binding.root
    }

    private fun init() {
        initData()
        initListener()
    }

    abstract fun initData()
    abstract fun initListener()

    // Subclasses override this to handle EventBus messages
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun getEvent(event: EventBusMessage) {
    }

    /**
     * Updates progress only while the dialog is visible; otherwise the value is dropped.
     */
    fun setLoadingContent(progress: Int) {
        if (loadingDialog.isShowing) {
            loadingDialog.setProgress(progress)
        }
    }

    public fun showLoading(show: Boolean) {
        if (show) {
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        } else {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }


    inline fun <reified T> toActivity(bundle: Bundle) {
        val intent = Intent(activity, T::class.java)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
