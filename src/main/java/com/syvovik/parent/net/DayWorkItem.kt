/*
 * Holds one day's work entry as Moshi decodes it from JSON, with each property bound through @Json
 * to the key of the same name.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a null or absent key leaves null instead of failing. Only
 * notReviewed and notSubmitted default to 0, and that default applies just when the argument is
 * omitted. An explicit JSON null still gives null.
 */
data class DayWorkItem(
    @Json(name = "litype") val litype: Int?,
    @Json(name = "litypeName") val litypeName: String?,
    @Json(name = "subjectName") val subjectName: String?,
    @Json(name = "subjectId") val subjectId: Int?,
    @Json(name = "workId") val workId: Int?,
    @Json(name = "workName") val workName: String?,
    @Json(name = "examLst") val examLst: Int?,
    @Json(name = "ationDOS") val ationDOS: String?,
    @Json(name = "worbookId") val worbookId: Int?,
    @Json(name = "workType") val workType: Int?,
    @Json(name = "reviewed") val reviewed: Int?,
    @Json(name = "notReviewed") val notReviewed: Int? = 0,
    @Json(name = "notSubmitted") val notSubmitted: Int? = 0,
    @Json(name = "accuracy") val accuracy: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "addtime") val addtime: String?,
    @Json(name = "preId") val preId: String?
)
