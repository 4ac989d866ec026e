package com.syvovik.parent.net

import com.squareup.moshi.Json

//试卷的详情
data class WorkPaper(
    @Json(name = "paperId") val paperId: Int?,
    @Json(name = "paperName")  val paperName : String?,
    @Json(name = "status")  val status:String?
)
