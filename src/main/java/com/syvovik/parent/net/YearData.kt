/*
 * Mutable grade id and name pair, defaulting to zero and null.
 */
package com.syvovik.parent.net

data class YearData(
    var gradeId: Int =0,
    var gradeName: String?  = null
)
