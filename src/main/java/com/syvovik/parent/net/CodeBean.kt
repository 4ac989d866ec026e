package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * {"userId":1,"number":"fdfdfdd","status":0}
 */
data class CodeBean(@Json(name = "userId") val userId: Long,
                        @Json(name ="number")val number:String,
                        @Json(name = "status")val status:Int)
