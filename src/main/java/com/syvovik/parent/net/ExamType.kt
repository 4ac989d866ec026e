/*
 * Exam type read by Moshi, pairing a nullable id with a nullable name.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class ExamType (
    @Json(name = "id")
    var id:Int?,
    @Json(name = "examTypeName")
    var examTypeName:String?
)
