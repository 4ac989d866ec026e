/*
 * Wraps a non-null list of AiHomeItem entries, with no @Json key names declared.
 */
package com.syvovik.parent.net

data class RealAiHomeItem(
    val list:List<AiHomeItem>
)
