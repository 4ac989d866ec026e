package com.syvovik.parent.net

import com.squareup.moshi.Json

/**
 * A mutable subject whose two fields Moshi binds by their JSON names.
 */
data class Subject(
    @Json(name = "subjectId")
    var subjectId: Int = 0,
    @Json(name = "subjectName")
    var subjectName: String = ""
)
