/*
 * Arranges child views left to right in rows, starting a new row when the next child would not fit
 * the width the parent allows. onMeasure measures each visible child, groups children into
 * allLines and records each row's tallest child height in mLineHeights. onLayout then reads both
 * lists to place the children, so it relies on onMeasure having run first. Only the first ten rows
 * are placed; children in later rows are measured but never laid out.
 */
package com.syvovik.parent.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

class TextSimpleView : ViewGroup {

    /**
     * Uses the system display metrics rather than this view's context and truncates the fraction,
     * e.g. 16 dp at density 2.0 gives 32 px.
     */
    companion object {
        //dip转px.
        fun dp2px(dp: Int): Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
            ).toInt()

    }

    /**
     * Added after every child in a row, the last one included, and counted once more in the wrap
     * check.
     */
    private val mHorizontalSpacing = dp2px(16) //左右间距
    private val mVerticalSpacing = dp2px(8) //上下间距

    /**
     * Rebuilt on each measure pass; each inner list is one row in left-to-right order, and its
     * index matches mLineHeights.
     */
    val allLines = mutableListOf<MutableList<View>>()//是所有的行
    private var mLineHeights = mutableListOf<Int>() //所有行的高度

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    //清理测量的参数
    private fun clearMeasureParams() {
        // Both lists are cleared together so that rows from an earlier pass are not repeated and
        // the two lists keep matching indexes.
        allLines.clear()
        mLineHeights.clear()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //将之前的测量参数清除
        clearMeasureParams()

        //当前viewgroup的宽和高
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        //记录每一行的宽度，width不断取最大宽度
        var lineWidth = 0

        //每一行的高度，累加至height
        var lineHeight = 0

        //当前行的子View
        var lineViews: MutableList<View> = mutableListOf()

        //子控件个数
        var cCount = childCount


        //总宽度
        var viewWidth = 0
        //总高度
        var viewHeight = 0


        for (i in 0 until cCount) {
            val aChild: View = getChildAt(i)
            val childParams = aChild.layoutParams

            // Gone children are neither measured nor added to a row. If the last child is gone,
            // the pending row is committed here, because the closing branch further down is never
            // reached.
            if (aChild.visibility == View.GONE) {
                //最后一个子View不显示时，也要把当前行收尾
                if (i == cCount - 1 && lineViews.isNotEmpty()) {
                    viewHeight += lineHeight + mVerticalSpacing
                    viewWidth = viewWidth.coerceAtLeast(lineWidth)
                    //把当前最加到所有行中
                    allLines.add(lineViews)
                    //当前行的高度也加进来
                    mLineHeights.add(lineHeight)

                }
                continue
            }


            //对子View的宽高做测量
            aChild.measure(
                getChildMeasureSpec(
                    widthMeasureSpec, //父View的测量模式
                    paddingLeft + paddingRight, //父View的已占有的值
                    childParams.width //自己占有的值
                ),

                getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom,
                    childParams.height
                )
            )

            //获取子Item的宽和高
            var childWidth = aChild.measuredWidth;
            var childHeight = aChild.measuredHeight;


            //如果需要换行
            if (mHorizontalSpacing + lineWidth + childWidth > sizeWidth) {

                // The current row is closed because spacing plus row width plus child width
                // exceeds the width. With 32 px spacing, a 360 px width and two 100 px children
                // already in the row (width 264), a third 100 px child gives 32+264+100=396, so it
                // starts a new row.
                viewHeight += lineHeight + mVerticalSpacing

                viewWidth = viewWidth.coerceAtLeast(lineWidth)

                //把当前最加到所有行中
                allLines.add(lineViews)
                //当前行的高度也加进来
                mLineHeights.add(lineHeight)

                //恢复数据
                lineWidth = 0
                lineHeight = 0

                //单行数据恢复
                lineViews = mutableListOf()


            }

            lineViews.add(aChild)

            // The row width keeps one trailing gap, so viewWidth includes it as well.
            lineWidth += childWidth + mHorizontalSpacing

            lineHeight = lineHeight.coerceAtLeast(childHeight)

            //如果已经是最后一个元素了
            if (i == cCount - 1) {
                // The last visible child closes its own row, since no later child can trigger a
                // wrap.
                viewHeight += lineHeight + mVerticalSpacing

                viewWidth = viewWidth.coerceAtLeast(lineWidth)

                //把当前最加到所有行中
                allLines.add(lineViews)
                //当前行的高度也加进来
                mLineHeights.add(lineHeight)
            }

        }

        // In EXACTLY mode the parent's size is used; in any other mode the size comes from the
        // rows gathered above.
        setMeasuredDimension(
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) sizeWidth else viewWidth,
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) sizeHeight else viewHeight
        )

    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var curLeft = paddingLeft //父View的有布局的起始点
        var curTop = paddingTop

        //数量限定
        val maxLines = allLines.size.coerceAtMost(10)

        // Caps the layout at ten rows.
        for (i in 0 until maxLines) {
            //获取每一行的数据
            val lineViews = allLines.get(i)
            //获取每一行的size
            val cCount = lineViews.size


            for (j in 0 until cCount) {

                val aChild: View = lineViews.get(j)

                var childLeft = curLeft
                var childTop = curTop
                var childRight = childLeft + aChild.measuredWidth
                var childBottom = childTop + aChild.measuredHeight

                aChild.layout(childLeft, childTop, childRight, childBottom)

                curLeft = childRight + mHorizontalSpacing
            }

            curLeft = paddingLeft
            // Moves down by the row's tallest child plus one gap, so shorter children sit at the
            // top of their row.
            curTop += mLineHeights.get(i) + mVerticalSpacing
        }
    }
}
