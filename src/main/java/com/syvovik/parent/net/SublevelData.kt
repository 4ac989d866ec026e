/*
 * A sublevel record bound by Moshi, holding its knowledgepointsVOS list plus nullable cataId and
 * foller values. isCheck carries no @Json annotation and starts false.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class SublevelData(
    @Json(name = "sublevelName")
    val sublevelName: String? = "",
    @Json(name = "sublevelId")
    val sublevelId: Int? = 0,
    @Json(name = "knowledgepointsVOS")
    val knowledgepointsVOS: List<KnowledgePointVOS>,
    @Json(name = "cataId")
    val cataId: Int?,
    @Json(name = "foller")
    val foller: Long?,
    var isCheck: Boolean = false

)
