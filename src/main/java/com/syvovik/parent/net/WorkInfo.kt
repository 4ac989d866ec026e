package com.syvovik.parent.net

import com.squareup.moshi.Json

//作业列表左侧的数据
data class WorkInfo (
    @Json(name = "workId") val workId: String,
    @Json(name = "parentId") val parentId: String,
    @Json(name = "name") val name: String,
    @Json(name = "bexamNo") val bexamNo: Boolean,
    @Json(name = "mark") val mark : List<Mark>
)
