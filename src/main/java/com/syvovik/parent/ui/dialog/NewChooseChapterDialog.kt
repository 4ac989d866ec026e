/*
 * A bottom-anchored dialog shows a tree of WorkChapter items in nested RecyclerViews and reports
 * the user's pick through clickItemListener. The caller must fill mData before the dialog is first
 * shown, because onCreate hands that list to the top-level adapter. Tapping a title sets isCheck
 * flags in the tree and records the chapter in selectItem. The sure button sends selectItem, and
 * the pass button sends null and clears every flag. Each expanded row builds a new adapter of the
 * same inner class for its children.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvovik.parent.R
import com.syvovik.parent.net.WorkChapter
import com.syvovik.parent.utils.JsonUtil
import com.syvovik.parent.utils.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cy.dialog.BaseDialog
import com.hjq.shape.view.ShapeButton

class NewChooseChapterDialog(context: Context) : BaseDialog(context) {
    private lateinit var sureTextView: AppCompatButton
    private lateinit var closeImageView: ImageView
    private lateinit var chapterRecyclerView: RecyclerView
    private lateinit var resetTextView: ShapeButton
    private lateinit var btnSureButton: AppCompatButton
    private lateinit var passSureButton: ShapeButton

    /**
     * Invoked by the close icon and by the dismiss listener, so closing via the icon runs it
     * twice.
     */
    var close: (() -> Unit?)? = null
    /**
     * Receives selectItem from the sure button, or null from the pass button.
     */
    var clickItemListener:((WorkChapter?) -> Unit?)? = null
    /**
     * The tree whose isCheck and isExpanded flags the click handlers change in place; it is read
     * once, in initData.
     */
    var mData: MutableList<WorkChapter> = mutableListOf()

    /**
     * Top-level adapter; child adapters reach it through this@NewChooseChapterDialog to redraw the
     * whole tree.
     */
    val adapter = NewChooseChapterAdapter()
    var selectItem:WorkChapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView(R.layout.dialog_new_choose_chapter)
        init()
    }

    /**
     * initView must run first, since initData and initListener read the lateinit views it binds
     * and would throw UninitializedPropertyAccessException otherwise.
     */
    private fun init() {
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        closeImageView.setOnClickListener {
            close?.invoke()
            dismiss()
        }
        // Fires on every dismissal, including those from the sure and pass buttons, so close also
        // follows a selection.
        setOnDismissListener {
            close?.invoke()
        }

        btnSureButton.setOnClickListener {
           // Before any chapter is tapped, selectItem is null, the same as the pass button sends.
           clickItemListener?.invoke(selectItem)
            dismiss()
        }

        // Handles taps on top-level rows only; nested rows use the handler set in
        // initSubChapterRecyclerView.
        adapter.onClickListener = {
            updateCheckedStatus(it,mData)
            adapter.notifyDataSetChanged()
            selectItem = it
        }

        passSureButton.setOnClickListener {
            clickItemListener?.invoke(null)
            // Clears every isCheck flag in the tree after reporting null; selectItem keeps its
            // last value.
            setIsCheckValueRecursively(mData)
            adapter.notifyDataSetChanged()
            dismiss()
        }
    }


    // 递归函数将所有WorkChapter及其子章节的isCheck设置为false
    private fun setIsCheckValueRecursively(allChapters: MutableList<WorkChapter>) {
        for (chapter in allChapters) {
            chapter.isCheck = false
            // 递归设置子章节的isCheck属性
            chapter.subChap?.let {
                setIsCheckValueRecursively(it)
            }
        }
    }
    // 接收一个目标WorkChapter对象，并更新所有WorkChapter及其子章节的isCheck属性
    private fun updateCheckedStatus(targetChapter: WorkChapter, allChapters: List<WorkChapter>) {
        for (chapter in allChapters) {
            chapter.isCheck = chapter == targetChapter
            // 递归更新子章节的isCheck属性
            updateSubChaptersCheckedStatusRecursively(chapter)
        }
    }

    // 递归函数更新子章节的isCheck属性为false
    private fun updateSubChaptersCheckedStatusRecursively(parentChapter: WorkChapter) {
        parentChapter.subChap?.forEach { subChapter ->
            subChapter.isCheck = false
            // 递归更新子章节的isCheck属性
            updateSubChaptersCheckedStatusRecursively(subChapter)
        }
    }

    private fun initData() {
        // Replaces the WRAP_CONTENT height that initView set, keeping its bottom gravity and full
        // width; e.g. a 2400 px tall display gives 2400*4/5 = 1920 px, with integer division.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = wm.defaultDisplay
        val size = android.graphics.Point()
        defaultDisplay.getSize(size)
        val dialogHeight = (size.y * 4) / 5 //对话框高度为屏幕高度的4/5
        window?.apply {
            val layoutParams= attributes
            layoutParams.height = dialogHeight
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
        chapterRecyclerView.layoutManager = LinearLayoutManager(context)
        chapterRecyclerView.adapter = adapter
        adapter.setNewInstance(mData)
    }

    private fun initView() {
        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM // 将对话框放在屏幕底部
        }
        window?.attributes = params
        window?.setWindowAnimations(R.style.bottom_dialog_anim)
        // btnPass is bound to both resetTextView and passSureButton, and btnSure to both
        // sureTextView and btnSureButton; listeners are attached only through passSureButton and
        // btnSureButton.
        resetTextView = findViewById<ShapeButton>(R.id.btnPass) ?: throw NullPointerException("reset not found")
        sureTextView = findViewById<AppCompatButton>(R.id.btnSure) ?: throw NullPointerException("sure not found")
        closeImageView = findViewById<ImageView>(R.id.imageClose) ?: throw NullPointerException("imageClose not found")
        chapterRecyclerView = findViewById<RecyclerView>(R.id.list) ?: throw NullPointerException("list not found")
        btnSureButton = findViewById<AppCompatButton>(R.id.btnSure)?: throw NullPointerException("btn not found")
        passSureButton = findViewById<ShapeButton>(R.id.btnPass)?: throw NullPointerException("btn not found")
    }

    /**
     * The same class renders every depth of the tree, so each nested list is another instance of
     * this adapter.
     */
    inner class NewChooseChapterAdapter : BaseQuickAdapter<WorkChapter, BaseViewHolder>(R.layout.adapter_chapter_item) {

        var onClickListener: ((WorkChapter) -> Unit)? = null
        /**
         * The title turns blue when isCheck is true and black otherwise; tapping it forwards the
         * row's chapter to onClickListener.
         */
        override fun convert(holder: BaseViewHolder, item: WorkChapter) {
            val title = holder.getView<TextView>(R.id.title)
            title.text = item.name
            if (item.isCheck == true){
                title.setTextColor(Color.parseColor("#2F80ED"))
            }else{
                title.setTextColor(Color.BLACK)
            }
            // 点击标题
            title.setOnClickListener {
                onClickListener?.invoke(item)
            }

            val ivZhankai = holder.getView<ImageView>(R.id.iv_zhankai)
            val subRecyclerView: RecyclerView = holder.getView(R.id.list)

            when {
                item.subChap.isNullOrEmpty() -> {
                    ivZhankai.visibility = View.GONE
                }
                else -> {
                    ivZhankai.visibility = View.VISIBLE
                    if (item.isExpanded) { // 如果是展开状态，则显示recyclerView和收起图标
                        ivZhankai.setImageResource(R.drawable.icon_shouqi)
                        subRecyclerView.visibility = View.VISIBLE
                    } else { // 否则，隐藏recyclerView，显示展开图标
                        subRecyclerView.visibility = View.GONE
                        ivZhankai.setImageResource(R.drawable.icon_zhankai)
                    }
                    // Runs on every bind, so it replaces the child adapter and sets each child's
                    // isExpanded to this row's state; binding a collapsed row therefore collapses
                    // its children too.
                    initSubChapterRecyclerView(subRecyclerView, item.subChap, item.isExpanded)
                }
            }

            // 箭头收起、展开事件
            ivZhankai.setOnClickListener {
                // The flag and views are changed directly, without notifying the adapter;
                // expanding cascades because the children are given isExpanded = true.
                item.isExpanded = !item.isExpanded
                if (item.isExpanded) {
                    subRecyclerView.visibility = View.VISIBLE
                    ivZhankai.setImageResource(R.drawable.icon_shouqi)
                    initSubChapterRecyclerView(subRecyclerView, item.subChap, item.isExpanded)
                } else {
                    subRecyclerView.visibility = View.GONE
                    ivZhankai.setImageResource(R.drawable.icon_zhankai)
                }
            }
        }

        /**
         * Each call makes a new child adapter whose click handler marks chapters by name across
         * the whole of mData, not just this sublist.
         */
        private fun initSubChapterRecyclerView(recyclerView: RecyclerView, workChapters: MutableList<WorkChapter>?, isExpanded: Boolean = false) {
            val subAdapter = NewChooseChapterAdapter()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = subAdapter
            subAdapter.setNewInstance(workChapters)
            // 在这里设置onClickListener
            subAdapter.onClickListener = { chapter ->

                // 记录选中项
                selectItem = chapter
                // 遍历并更新嵌套数据中的checked状态
                updateCheckedStatusByName(chapter,mData)
                this@NewChooseChapterDialog.adapter.notifyDataSetChanged()

                val json = try {
                    JsonUtil.gson.toJson(this@NewChooseChapterDialog.mData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    "" // 发生异常时返回空字符串
                }

                LogUtil.i(json)
            }

            // Children inherit the expansion state passed in; a null or empty list is left
            // untouched.
            if (workChapters != null && workChapters.isNotEmpty()) {
                for (chapter in workChapters) {
                    // 设置展开状态
                    chapter.isExpanded = isExpanded
                }
            }
        }

    // 接收一个目标WorkChapter对象，按name属性更新所有WorkChapter及其子章节的isCheck属性
        fun updateCheckedStatusByName(targetChapter: WorkChapter, allChapters: List<WorkChapter>) {
            for (chapter in allChapters) {
                chapter.isCheck = chapter.name == targetChapter.name
                // 递归更新子章节的isCheck属性
                chapter.subChap?.let {
                    updateSubChaptersCheckedStatusByName(targetChapter, it)
                }
            }
        }

        // 递归函数更新子章节的isCheck属性
        private fun updateSubChaptersCheckedStatusByName(targetChapter: WorkChapter, subChapters: List<WorkChapter>) {
            for (subChapter in subChapters) {
                subChapter.isCheck = subChapter.name == targetChapter.name
                // 递归更新子章节的isCheck属性
                subChapter.subChap?.let {
                    updateSubChaptersCheckedStatusByName(targetChapter, it)
                }
            }
        }
    }

}
