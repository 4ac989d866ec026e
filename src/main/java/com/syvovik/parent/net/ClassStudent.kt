package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * [{"classId":226,"className":"小班托班名字"},
{"classId":356,"className":"中三班"}]
 */
data class ClassStudent(
   @Json(name = "classId") val classId:Int,
   @Json(name = "className") val className:String
)
