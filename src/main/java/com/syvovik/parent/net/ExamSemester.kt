/*
 * Holds one exam semester read from JSON by Moshi, each property bound to the key named in its
 * @Json annotation.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Each property has a default, so this can be built with no arguments.
 */
data class ExamSemester(
    @Json(name = "semester")
    var semester: String = "",
    @Json(name = "beginTime")
    var beginTime: Long = 0,
    @Json(name = "endTime")
    var endTime: Long = 0,
    @Json(name = "schoolId")
    var schoolId: Int? = 0,
    @Json(name = "semesterId")
    var semesterId: Int? = 0,
    @Json(name = "time")
    var time: String = "",
    @Json(name = "yearId")
    var yearId: Int? = 0,
)
