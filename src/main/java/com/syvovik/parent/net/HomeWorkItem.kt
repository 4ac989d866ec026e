/*
 * Groups PreclassVO entries under one time label and a numeric sortTime, read by Moshi.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class HomeWorkItem(
    @Json(name = "time") val time: String?,
    @Json(name = "sortTime") val sortTime: Long,
    @Json(name = "preclassVOS") val preclassVOS: List<PreclassVO>
)
