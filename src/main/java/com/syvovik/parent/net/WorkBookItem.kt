/*
 * Describes one workbook record decoded from JSON with Moshi; unlike the other models here, its
 * properties are read-only and nullable.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * Only fasId has a default, so every other property must be passed when constructing this in
 * Kotlin, and the nullable types let JSON nulls decode as null.
 */
data class WorkBookItem(
    @Json(name = "workbookId") val workbookId: Int?,
    @Json(name = "workebookName") val workebookName: String?,
    @Json(name = "schoolName") val schoolName: String?,
    @Json(name = "thumbsup") val thumbsup: Int?,
    @Json(name = "collection") val collection: Int?,
    @Json(name = "views") val views: Int?,
    @Json(name = "isthumbsup") val isthumbsup: Int?,
    @Json(name = "iscollection") val iscollection: Int?,
    @Json(name = "subjectId") val subjectId: Int?,
    @Json(name = "subjectName") val subjectName: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "imgUrl") val imgUrl: String?,
    @Json(name = "fasId") val fasId: Int? = 0,
    @Json(name = "fasName") val fasName: String?,
    @Json(name = "type") val type: Int?,
)
