/*
 * Moshi maps gradeId and gradeName keys onto mutable fields with non-null defaults.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

//可选的时间
class YearList {

    @Json(name = "gradeId")
    var gradeId: Int = 0

    @Json(name = "gradeName")
    var gradeName: String = ""

}
