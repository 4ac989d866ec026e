package com.syvovik.parent.net

import com.squareup.moshi.Json

// 作业列表章节实体
data class WorkChapter(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "pid") val pid: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "layer") val layer: Int? = null,
    @Json(name = "subChap") val subChap: MutableList<WorkChapter>? = null,
    @Json(name = "select") val select: String? = null,
    @Json(name = "floor") val floor: Long? = null,
    @Json(name = "catalogId") val catalogId: String? = null,
    var isCheck: Boolean = false,
    var isExpanded: Boolean = false
)
