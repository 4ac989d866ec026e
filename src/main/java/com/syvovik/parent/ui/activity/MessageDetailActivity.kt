/*
 * Shows one message that MessageActivity passes as a JSON string under "data". initData parses it
 * with Gson into a MessageItem and fills in the title, content, name and time views; if parsing
 * fails or gives null, the views keep their layout defaults.
 */
package com.syvovik.parent.ui.activity

import androidx.viewbinding.ViewBinding
import com.syvovik.parent.databinding.ActivityMessageDetailBinding
import com.syvovik.parent.net.MessageItem
import com.syvovik.parent.utils.JsonUtil

class MessageDetailActivity :BaseActivity() {
    private lateinit var bind:ActivityMessageDetailBinding
    override fun getViewBinding(): ViewBinding? {
        bind = ActivityMessageDetailBinding.inflate(layoutInflater)
        return bind
    }

    override fun initData() {
        bind.head.tvTitle.text = "我的消息"
        bind.head.ivBack.setOnClickListener {
           finish()
        }
       // getStringExtra can return null, and toString turns that into the text "null" before it is
       // parsed.
       var json = intent.getStringExtra("data").toString()
        var data: MessageItem? = null
        try {
            data =  JsonUtil.gson.fromJson(json,MessageItem::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        if (data!=null){
            bind.bt.text = data.pushTitle
            bind.fbr.text = data.pushContent
            bind.sj.text = data.pushName
            bind.sjj.text = data.addTime
        }
    }

    override fun initListener() {

    }
}
