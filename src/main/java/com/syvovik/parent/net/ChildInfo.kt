/*
 * Holds one record decoded from JSON with Moshi, and each parameter is bound to the key in its
 * @Json annotation.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Parameters with a null default may be absent from the JSON, and the other nullable ones accept
 * an explicit null. classStudentList is non-null with no default, so Moshi's Kotlin adapter
 * rejects input where that key is missing or null.
 */
data class ChildInfo(
    @Json(name = "studentId") val studentId: Int?,
    @Json(name = "studentName") val studentName: String?,
    @Json(name = "nickName") val nickName: String? = null,
    @Json(name = "headPicture") val headPicture: String? = null,
    @Json(name = "sexField") val sexField: Int?,
    @Json(name = "emailField") val emailField: String? = null,
    @Json(name = "mobileField") val mobileField: String? = null,
    @Json(name = "parentId") val parentId: Int?,
    @Json(name = "parentName") val parentName: String?,
    @Json(name = "parentMobile") val parentMobile: String?,
    @Json(name = "schoolId") val schoolId: Int?,
    @Json(name = "schoolName") val schoolName: String?,
    @Json(name = "schoolYearId") val schoolYearId: Int?,
    @Json(name = "gradeId") val gradeId: Int?,
    @Json(name = "gradeName") val gradeName: String?,
    @Json(name = "passFlag") val passFlag: Int?,
    @Json(name = "enrollId") val enrollId: String? = null,
    @Json(name = "classStudentList")  val classStudentList:List<ClassStudent>,
)
