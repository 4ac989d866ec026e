/*
 * Carries one student's record through Moshi JSON, tying pen fields (source, MAC, device id,
 * serial) to school, stage, grade and class identifiers; every value, ids included, is a nullable
 * string.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Each field defaults to an empty string yet still admits null, so readers must treat both as
 * absent.
 */
data class StudentBean(
    @Json(name = "penSource") val penSource: String? = "",
    @Json(name = "studentName") val studentName: String? = "",
    @Json(name = "studentId") val studentId: String? = "",
    @Json(name = "penMac") val penMac: String? = "",
    @Json(name = "penSourceName") val penSourceName: String? = "",
    @Json(name = "penDeviceId") val penDeviceId: String? = "",
    @Json(name = "penSn") val penSn: String? = "",
    @Json(name = "schoolId") val schoolId: String? = "",
    @Json(name = "status") val status: String? = "",
    @Json(name = "stageId") val stageId: String? = "",
    @Json(name = "gradeId") val gradeId: String? = "",
    @Json(name = "classId") val classId: String? = "",
    @Json(name = "schoolName") val schoolName: String? = "",
    @Json(name = "className") val className: String? = ""
)
