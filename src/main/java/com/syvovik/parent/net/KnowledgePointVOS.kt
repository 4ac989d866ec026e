/*
 * Knowledge point entry read by Moshi; sublevelName and sublevelId have defaults, but cataId must
 * be passed.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class KnowledgePointVOS(
    @Json(name = "sublevelName")
    val sublevelName: String? = "",
    @Json(name = "sublevelId")
    val sublevelId: Int? = 0,
    @Json(name = "cataId")
    val cataId: Int?
)
