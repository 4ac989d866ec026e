/*
 * Holds one marking record read by Moshi. It carries the student, class and grade identifiers, and
 * the page a correction sits on with its x, y, width and height box. It also holds the work type
 * and nested lists of work and paper-mark entries.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Absent keys fall back to the defaults shown, and nullable fields without defaults become null.
 * stuId, pageInfo, correct_pageNum, more_work and examArcUrl have no default and are non-null, so
 * the JSON must supply them.
 */
data class MarkData (
        @Json(name="status") val status: Int?=0,//状态 0未阅读    1已阅读
        @Json(name = "workId") val workId: Int? = 0,  //作业ID
        @Json(name = "paperId") val paperId: Int? = 0,  //试卷ID
        @Json(name = "stuId") val stuId: Int, //学生user_Id
        @Json(name = "stuName") val stuName: String? = "", //学生姓名
        @Json(name = "classId") val classId: String? = "", //班级ID
        @Json(name = "gradeId") val gradeId: String? = "",  //年级ID
        @Json(name = "pageInfo") val pageInfo: String,  //所有教师批改的页Id
        @Json(name = "correct_pageNum") val correct_pageNum: String, //批改所属页Id
        @Json(name = "correct_x") val correct_x: Int?,
        @Json(name = "correct_y") val correct_y: Int?,
        @Json(name = "correct_w") val correct_w: Int?,
        @Json(name = "correct_h") val correct_h: Int?,
        @Json(name = "workType") val workType: Int?, //手写考试作业类型(1语文细粒度,0数学粗）
        @Json(name = "bmore_work") val bmore_work: Int?,
        @Json(name = "more_work") val more_work: String,
        @Json(name = "version") val version: Int? = 0,  //版本信息
        @Json(name = "examArcUrl") val examArcUrl: String, //地址
        @Json(name = "workInfo") val workInfo: List<WorkInfo>? = null,
        @Json(name = "paperMark") val paperMark: List<PaperMarkInfo>? = null

)
