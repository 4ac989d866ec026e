/*
 * Holds one semester record decoded from JSON by Moshi, each @Json key matching its property name;
 * beginTime, endTime and time arrive as strings, while addTime and doneTime are integers.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class Semester(
    @Json(name = "semester")
    val semester: Int,
    @Json(name = "beginTime")
    val beginTime: String,
    @Json(name = "endTime")
    val endTime: String,
    @Json(name = "time")
    val time: String,
    @Json(name = "schoolId")
    val schoolId: String,
    @Json(name = "semesterId")
    val semesterId: Int,
    @Json(name = "yearId")
    val yearId: Int,
    @Json(name = "id")
    val id: String,
    @Json(name = "addTime")
    val addTime: Int,
    @Json(name = "doneTime")
    val doneTime: Int
)
