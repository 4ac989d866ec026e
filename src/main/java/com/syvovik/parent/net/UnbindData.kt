/*
 * Carries a student ID and a page number; neither field may be null.
 */
package com.syvovik.parent.net

data class UnbindData(
    val studentId: String,
    val pageNum : Int
)
