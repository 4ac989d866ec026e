/*
 * Maps one JSON object through Moshi; every @Json key matches its property name.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Every property has a default, so a no-argument instance can be built.
 */
data class WeekDataItems(
    @Json(name = "workeName")
    var workeName: String = "",
    @Json(name = "workId")
    var workId: Int = 0,
    @Json(name = "subjectName")
    var subjectName: String = "",
    @Json(name = "addTime")
    var addTime: String = "",
    @Json(name = "examIdList")
    var examIdList: Int = 0,
    @Json(name = "subjectId")
    var subjectId: Int = 0,
)
