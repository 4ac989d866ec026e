/*
 * Carries one JSON object decoded with Moshi, each @Json key equal to its property name.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * All properties are mutable with defaults; sort is a Long while the other numbers are Int.
 */
data class WorkBooKDetail(
    @Json(name = "classHoursId")
    var classHoursId: Int = 0,
    @Json(name = "classHoursName")
    var classHoursName: String = "",
    @Json(name = "completed")
    var completed: Int = 0,
    @Json(name = "hangin")
    var hangin: Int = 0,
    @Json(name = "status")
    var status: Int = 0,
    @Json(name = "isMarking")
    var isMarking: String = "",
    @Json(name = "sort")
    var sort: Long = 0
)
