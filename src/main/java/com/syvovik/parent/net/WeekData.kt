/*
 * Decodes a JSON object whose subjectId key holds a list of SubjectItem entries.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class WeekData(
    @Json(name = "subjectId")
    var subjectId: MutableList<SubjectItem>,
)
