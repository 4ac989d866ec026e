package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * 作录查询 年级
 */
data class SubmitWorkItem(
    @Json(name = "yearName")
    val yearName: String?,
    @Json(name = "workeQueryList")
    val workeQueryList: List<WorkeQueryItem>
)
