/*
 * Holds one exam list entry as Moshi decodes it from JSON, each property bound through @Json to
 * the same-named key.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * All fields are nullable, and only durationTime defaults to 0 when omitted. Score values come in
 * mixed types: score is an Int, while average and paperScore are kept as strings.
 */
data class ExamListItem(
    @Json(name = "examPaperId") val examPaperId: Int?,
    @Json(name = "examName") val examName: String?,
    @Json(name = "examSubject") val examSubject: String?,
    @Json(name = "subjectId") val subjectId: Int?,
    @Json(name = "examBeginTime") val examBeginTime: String?,
    @Json(name = "paperName") val paperName: String?,
    @Json(name = "testId") val testId: Int?,
    @Json(name = "score") val score: Int?,
    @Json(name = "average") val average: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "paperScore") val paperScore: String?,
    @Json(name = "durationTime") val durationTime: Int? = 0,
    @Json(name = "isMaker") val isMaker: Int?,
    @Json(name = "type") val type: Int?,
    @Json(name = "ansType") val ansType: Int?
)
