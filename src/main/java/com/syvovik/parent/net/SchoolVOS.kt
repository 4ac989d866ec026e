/*
 * Groups SchoolVO entries under a name; both keys are required, list non-null.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class SchoolVOS(
    @Json(name = "name")
    val name: String,
    @Json(name = "schoolVOS")
    val schoolVOS:List<SchoolVO>
)
