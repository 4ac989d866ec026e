/*
 * Generic page of T items read by Moshi, with nullable paging counters; only totalNumber can be
 * reassigned after parsing.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class ListData<T>(
    @Json(name = "content") val content: List<T>,
    @Json(name = "pageSize") val pageSize: Int? = 0,
    @Json(name = "pageNum") val pageNum: Int? = 0,
    @Json(name = "pageCount") val pageCount: Int? = 0,
    @Json(name = "totalNumber") var totalNumber: Int? = 0,
)
