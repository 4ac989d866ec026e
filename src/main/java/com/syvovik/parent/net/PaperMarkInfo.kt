/*
 * Moshi model for one page of marking data: page label, number and detail.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class PaperMarkInfo(
    @Json(name="pageNum")
    val pageNum: String,
    @Json(name="page")
    val page: Int,
    @Json(name="info")
    val info: PaperMarkInfoDetail,
)
