/*
 * A mutable pair of subject id and name, with no Moshi annotations.
 */
package com.syvovik.parent.net

data class SubData(
    var subjectId: Int = 0,
    var subjectName: String? = null
)
