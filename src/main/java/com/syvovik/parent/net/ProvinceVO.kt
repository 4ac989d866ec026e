/*
 * Moshi-parsed entry whose id and name must be present; parentId may be null.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class ProvinceVO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "parentId")
    val parentId: Int?
)
