/*
 * Moshi model with the same keys as AiHomeItem, except that addTime decodes as a Long rather than
 * a String.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class AihomeworklistDOS(
    @Json(name = "subjectId")
    val subjectId: Int?,
    @Json(name = "subjectName")
    val subjectName: String?,
    @Json(name = "size")
    val size: Int?,
    @Json(name = "examsize")
    val examsize: Int?,
    @Json(name = "time")
    val time: String?,
    @Json(name = "addTime")
    val addTime: Long?,
    @Json(name = "aiWorkId")
    val aiWorkId: Int?
)
