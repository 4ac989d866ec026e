/*
 * Marking areas for a page; cmt_area may be absent or null, but area may not.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class PaperMarkInfoDetail(
    @Json(name = "area")
    val area: List<Area>,
    @Json(name = "cmt_area")
    val cmt_area: List<cmtArea>?,
)
