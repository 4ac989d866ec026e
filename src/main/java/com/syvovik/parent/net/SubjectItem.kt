package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * An id and name pair bound by Moshi, where only the name is nullable.
 */
data class SubjectItem(
    @Json(name = "id")
    var id: Int = 0,
    @Json(name = "name")
    var name: String? = ""
)
