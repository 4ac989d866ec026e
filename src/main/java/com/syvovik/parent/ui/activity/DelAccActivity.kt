/*
 * Shows the account-deletion request screen, where the dial button stays inactive until the user
 * ticks the agreement. The checkbox and its label both flip one shared flag that also restyles the
 * button.
 */
package com.syvovik.parent.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.viewbinding.ViewBinding
import com.syvovik.parent.R
import com.syvovik.parent.databinding.ActivityDelAccBinding

class DelAccActivity : BaseActivity() {

    /**
     * Starts false, so the agree button does nothing until the agreement is toggled once.
     */
    private var isAgree = false
    lateinit var viewBinding: ActivityDelAccBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityDelAccBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        viewBinding.head.tvTitle.text = "申请账号注销"
        viewBinding.head.ivBack.setOnClickListener { finish() }
    }

    override fun initListener() {
        viewBinding.agree.setOnClickListener {
            if (isAgree) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                val intent = Intent("android.intent.action.DIAL")
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse("tel:" + "010-55500100")
                startActivity(intent)
            }
        }

        viewBinding.cbAgreement.setOnClickListener {
            toggleAgree()
        }
        viewBinding.isAgree.setOnClickListener {
            toggleAgree()
        }
    }

    private fun toggleAgree() {
        isAgree = !isAgree
        // The checkbox is set from the flag, so a click on the label and a click on the box itself
        // end in the same state.
        viewBinding.cbAgreement.isChecked = isAgree
        viewBinding.agree.setBackground( if (isAgree) context.getDrawable(R.drawable.btn_sure_shape) else context.getDrawable(R.drawable.btn_not_sure_shape))
    }

}
