/*
 * Holds one pre-class record parsed by Moshi, which matches each JSON key named in an @Json
 * annotation to its property, including the key workeName spelled exactly as written.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Every property is nullable, so an absent or null key yields null instead of failing the parse;
 * times, status, accuracy and the DOS fields stay raw strings, leaving any conversion to readers.
 */
data class PreclassVO(
    @Json(name = "subjectId")
    val subjectId: Int?,
    @Json(name = "subjectName")
    val subjectName: String?,
    @Json(name = "workId")
    val workId: Long?,
    @Json(name = "workeName")
    val workeName: String?,
    @Json(name = "fasId")
    val fasId: Int?,
    @Json(name = "fasName")
    val fasName: String?,
    @Json(name = "chatId")
    val chatId: Long?,
    @Json(name = "chatName")
    val chatName: String?,
    @Json(name = "addTime")
    val addTime: String?,
    @Json(name = "endTime")
    val endTime: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "accuracy")
    val accuracy: String?,
    @Json(name = "resourcesDOS")
    val resourcesDOS: String?,
    @Json(name = "microDOS")
    val microDOS: String?,
    @Json(name = "blackDOS")
    val blackDOS: String?,
    @Json(name = "doTime")
    val doTime: String?,
    @Json(name = "workPaperQueries")
    val workPaperQueries: String?,
    @Json(name = "queryType")
    val queryType: String?,
    @Json(name = "preId")
    val preId: Long?,
    @Json(name = "jobdescription")
    val jobdescription: String?,
    @Json(name = "ansType")
    val ansType: String?,
    @Json(name = "type")
    val type: Int?,
    @Json(name = "examtype")
    val examtype: String?
)
