/*
 * Holds one class-info record parsed by Moshi, with each property bound through @Json to a JSON
 * key of the same name; every property is nullable, so a JSON null can be read.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class ClassInfoItem (
    @Json(name = "subjectId")val subjectId:Int?,
    @Json(name ="subjectName") val subjectName: String?,
    @Json(name = "workeName") val workeName:String?,
    @Json(name = "workId")val workId:Int?,
    @Json(name = "chatName")val chatName:String?,
    @Json(name = "fasName")val fasName:String?,
    @Json(name = "fasId")val fasId:Int?,
    @Json(name = "chatId") val chatId:Int?,
    @Json(name = "addTime")val addTime:String?,
    @Json(name = "endTime")val endTime:String?,
    @Json(name = "status")val status:Int?,
    @Json(name = "doTime") val doTime:String?,
    @Json(name = "preId") val preId:Int?
)
