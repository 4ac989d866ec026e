/*
 * Pairs a nullable string id with a nullable name, without @Json key annotations.
 */
package com.syvovik.parent.net

data class StatusItem(
    val id:String?,
    val name:String?
)
