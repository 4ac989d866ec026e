/*
 * A class id and name. It is a plain class, not a data class, so equality is by identity.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

class TeacherCLassList(
    @Json(name = "classId")
    val classId: Int = 0,
    @Json(name = "className")
    val className: String = ""
)
