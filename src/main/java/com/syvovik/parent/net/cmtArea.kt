/*
 * Moshi reads a workId string plus four non-null integers from the correct_x, correct_y, correct_w
 * and correct_h keys.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class cmtArea(
    @Json(name = "workId") val workId : String,
    @Json(name = "correct_x") val correct_x : Int,
    @Json(name = "correct_y") val correct_y : Int,
    @Json(name = "correct_w") val correct_w : Int,
    @Json(name = "correct_h") val correct_h : Int
)
