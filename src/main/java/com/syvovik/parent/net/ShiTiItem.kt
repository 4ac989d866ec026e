/*
 * Carries one item decoded by Moshi; the @Json keys match the property names, including the key
 * spelled workeName.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a null JSON value decodes to null; addTime and endTime stay
 * strings here, unlike Semester's integer addTime.
 */
data class ShiTiItem(
    @Json(name = "subjectId")
    val subjectId: Int?,
    @Json(name = "subjectName")
    val subjectName: String?,
    @Json(name = "workId")
    val workId: Int?,
    @Json(name = "workeName")
    val workeName: String?,
    @Json(name = "fasId")
    val fasId: Int?,
    @Json(name = "fasName")
    val fasName: String?,
    @Json(name = "chatName")
    val chatName: String?,
    @Json(name = "chatId")
    val chatId: Int?,
    @Json(name = "addTime")
    val addTime: String?,
    @Json(name = "endTime")
    val endTime: String?,
    @Json(name = "status")
    val status: Int?,
    @Json(name = "queryType")
    val queryType: Int?,
    @Json(name = "ansType")
    val ansType: Int?,
    @Json(name = "examtype")
    val examtype: Int? //可能为空
)
