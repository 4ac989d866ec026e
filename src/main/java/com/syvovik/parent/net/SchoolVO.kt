/*
 * Required school fields parsed by Moshi; yearId is kept as a string.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class SchoolVO(
    @Json(name = "schoolId")
    val schoolId: Int,
    @Json(name = "schoolName")
    val schoolName: String,
    @Json(name = "yearId")
    val yearId: String
)
