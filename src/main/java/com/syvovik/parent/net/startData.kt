package com.syvovik.parent.net

import com.squareup.moshi.Json

//开始时间、结束时间
data class startData(
    @Json(name = "start") val start: String = "",
    @Json(name = "over") val over: String = ""
)
