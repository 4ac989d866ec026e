package com.syvovik.parent.net

import com.squareup.moshi.Json

/***
 * 查询班级已发送的作业返回字段
 * **/
data class WorkeQueryItem(
    @Json(name = "subjectName") val subjectName: String?,
    @Json(name = "workeName") val workeName: String?,
    @Json(name = "doTime") val doTime: String?,
    @Json(name = "typeName") val typeName: String?,
    @Json(name = "workeId") val workeId: String?,
    @Json(name = "source") val source:Int?
)
