/*
 * Holds one student's page entry mapped to JSON by Moshi: student identity, pageNum, pageId, two
 * page lists kept as strings, stuPdf, type and classId.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Non-null types without defaults leave no fallback for a missing key.
 */
data class StudentPageData(
    @Json(name = "studentId") var studentId: String,
    @Json(name = "pageNum") var pageNum: Int,
    @Json(name = "studentName") var studentName: String,
    @Json(name = "studentNumber") var studentNumber: String,
    @Json(name = "pageId") var pageId: String,
    @Json(name = "pageNumList") var pageNumList: String,
    @Json(name = "pageNumListAll") var pageNumListAll: String,
    @Json(name = "stuPdf") var stuPdf: String,
    @Json(name = "type") var type: String,
    @Json(name = "classId") var classId: String,
)
