package com.syvovik.parent.model

/**
 * What the answer error dialog shows: icon, title and subtitle.
 */
class AnswerData {
    var icon: Int = 0
    var title: String = ""
    var subTitle: String = ""
}
