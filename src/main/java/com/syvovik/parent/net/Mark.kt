/*
 * Mark entry read by Moshi: page is an Int, pageNum a String, imgUrl optional.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class Mark(
    @Json(name = "pageNum")
    val pageNum: String,
    @Json(name = "page")
    val page: Int,
    @Json(name = "imgUrl")
    val imgUrl: String?
)
