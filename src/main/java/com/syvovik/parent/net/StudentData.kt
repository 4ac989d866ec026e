/*
 * Groups student and parent names, ids and passwords; studentId is an Int.
 */
package com.syvovik.parent.net

data class StudentData(
    val studentName: String,
    val studentId: Int,
    val studentPassword: String,
    val parentName: String,
    val parentId: String,
    val parentPassword: String,
)
