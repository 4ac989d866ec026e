/*
 * Holds a user profile decoded from JSON by Moshi. Each property is bound to its wire key through
 * @Json, so a Kotlin property can be renamed without changing the JSON format, as long as its
 * annotation keeps the key.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Every property except first is nullable and has a default: empty text for strings and 0 for
 * isPass. With Moshi's Kotlin adapter, a missing key gets that default, while an explicit JSON
 * null stays null. first has neither a default nor nullability, so callers must always pass it,
 * and the JSON must always contain it.
 */
data class UserData(
    @Json(name = "cloud") val cloud: String? = "",
    @Json(name = "userId") val userId: String? = "",
    @Json(name = "roleId") val roleId: String? = "",
    @Json(name = "nickName") val nickName: String? = "",
    @Json(name = "realName") val realName: String? = "",
    @Json(name = "enrollNum") val enrollNum: String? = "",
    @Json(name = "ico") val ico: String? = "",
    @Json(name = "photo") val photo: String? = "",
    @Json(name = "sex") val sex: String? = "",
    @Json(name = "sumary") val sumary: String? = "",
    @Json(name = "schoolId") val schoolId: String? = "",
    @Json(name = "subjectId") val subjectId: String? = "",
    @Json(name = "gradeId") val gradeId: String? = "",
    @Json(name = "inYear") val inYear: String? = "",
    @Json(name = "classId") val classId: String? = "",
    @Json(name = "className") val className: String? = "",
    @Json(name = "schoolName") val schoolName: String? = "",
    @Json(name = "mobile") val mobile: String? = "",
    @Json(name = "grandName") val grandName: String? = "",
    @Json(name = "socketUrl") val socketUrl: String? = "",
    @Json(name = "stageId") val stageId: String? = "",
    @Json(name = "subjectName") val subjectName: String? = "",
    @Json(name = "versionId") val versionId: String? = "",
    @Json(name = "versionName") val versionName: String? = "",
    @Json(name = "fascicleId") val fascicleId: String? = "",
    @Json(name = "fascicleName") val fascicleName: String? = "",
    @Json(name = "isSmartSchool") val isSmartSchool: String? = "",
    @Json(name = "penType") val penType: String? = "",
    @Json(name = "lcSchoolId") val lcSchoolId: String? = "",
    @Json(name = "first") val first: Boolean,
    @Json(name = "endTime") val endTime: String? = "",
    @Json(name = "addTime") val addTime: String? = "",
    @Json(name = "isPass") val isPass: Int? = 0,
)
