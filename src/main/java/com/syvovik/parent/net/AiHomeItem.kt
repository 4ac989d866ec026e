/*
 * Moshi model for one entry of the getAIhomeworklist reply. Every field is nullable, so a missing
 * key decodes to null.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class AiHomeItem(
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
    val addTime: String?,
    @Json(name = "aiWorkId")
    val aiWorkId: Int?
)
