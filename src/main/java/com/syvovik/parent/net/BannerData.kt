/*
 * Holds one record decoded from JSON with Moshi, and each constructor parameter is bound to the
 * JSON key named in its @Json annotation.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a JSON null leaves that field null instead of failing. examSize,
 * reviewed, notReviewed, notSubmitted, accuracy and addTime arrive as strings while begTime is a
 * Long, so callers must parse them before comparing.
 */
data class BannerData(
    @Json(name = "classId") val classId : Int?,
    @Json(name = "className") val className : String?,
    @Json(name = "workeName") val workeName : String?,
    @Json(name = "workeId") val workeId : Int?,
    @Json(name = "subjectId") val subjectId : Int?,
    @Json(name = "subjectName") val subjectName : String?,
    @Json(name = "addTime") val addTime : String?,
    @Json(name = "examSize") val examSize : String?,
    @Json(name = "reviewed") val reviewed : String?,
    @Json(name = "notReviewed") val notReviewed : String?,
    @Json(name = "notSubmitted") val notSubmitted : String?,
    @Json(name = "type") val type : Int?,
    @Json(name = "accuracy") val accuracy : String?,
    @Json(name = "worbookId") val worbookId : Int?,
    @Json(name = "litype") val litype : Int?,
    @Json(name = "examIdAll") val examIdAll : String?,
    @Json(name = "workeType") val workeType : String?,
    @Json(name = "begTime") val begTime : Long?
)
