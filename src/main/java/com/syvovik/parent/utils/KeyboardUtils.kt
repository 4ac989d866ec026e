/*
 * Shows or hides the soft keyboard for a view, and decides whether a touch fell outside an
 * EditText.
 */
package com.syvovik.parent.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    fun showKeyboard(view: View) {
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        imm.showSoftInput(view, 0)

    }

    fun hintKeyBoards(view: View?) {
        val imm: InputMethodManager =
            view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)

    }

    /**
     * True when the touch lies outside v's rectangle in its window. The comparisons are strict, so
     * a point on an edge counts as outside. Example: an EditText at (100, 200), 300 by 50, spans
     * to (400, 250); a touch at (150, 220) gives false and one at (50, 220) gives true. Views that
     * are not EditText give false.
     */
    fun isShouldHideKeyBord(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom: Int = top + v.getHeight()
            val right: Int = left + v.getWidth()
            // 保留点击EditText的事件
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)
        }
        return false
    }
}
