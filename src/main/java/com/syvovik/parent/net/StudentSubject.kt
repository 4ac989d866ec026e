package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * 学生学科
 */
data class StudentSubject(
    @Json(name = "subjectId") val subjectId: Int?,
    @Json(name = "subjectName") val subjectName: String?,
    @Json(name = "rate") val rate: String?
)
