/*
 * A grade id and name with its classes, each being a TeacherCLassList that holds a classId and
 * className.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class TeacherCLass(
    @Json(name = "gradeId")
    val gradeId: Int = 0,
    @Json(name = "gradeName")
    val gradeName: String = "",
    @Json(name = "classVOS")
    val classVOS: List<TeacherCLassList>
)
