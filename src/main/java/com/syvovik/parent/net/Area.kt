/*
 * Moshi model with four non-null Int fields, so a missing or null key makes decoding throw.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class Area(
    @Json(name = "start_h")
    val start_h: Int,
    @Json(name = "strart_h")
    val strart_h: Int,
    @Json(name = "end_h")
    val end_h: Int,
    @Json(name = "workId")
    val workId: Int
)
