package com.syvovik.parent.model

import com.google.gson.annotations.SerializedName

/**
 * The AIspeak page's query, serialised by Gson as {"studentId":"…","schoolId":"…"}.
 */
class AiParamsData(
    @SerializedName("studentId") val childId: String,
    @SerializedName("schoolId") val childSchoolId: String
)
