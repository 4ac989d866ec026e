/*
 * Holds only a private level counter, starting at 0, and sets no layout.
 */
package com.syvovik.parent.ui.dialog

import android.content.Context
import com.cy.dialog.BaseDialog

//选择章节/节
class ChooseChapterDialog(context: Context) : BaseDialog(context) {
    private var currentLevel = 0
}
