/*
 * Detail data read by Moshi: an optional WorkPaper list and two optional strings.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class IconDetailData(
    @Json(name = "workPaper")
    val workPaper: List<WorkPaper>?,
    @Json(name = "jobdescription")
    val jobdescription: String?,
    @Json(name = "topicassPemVO")
    val topicassPemVO: String?
)
