package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * 网络请求返回的数据结构
 */
data class DataResult<T>(@Json(name = "code") val code: Int?,
                         @Json(name ="cost")val cost:Any?,
                         @Json(name = "data")val data:T,
                         @Json(name = "message")var message:String  =  "服务器异常")
