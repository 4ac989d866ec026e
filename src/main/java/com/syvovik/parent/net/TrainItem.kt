/*
 * Moshi-decoded entry whose time, addtime and homework list may all be null.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class TrainItem(
    @Json(name = "time") val time: String?,
    @Json(name = "addtime") val addtime: Long?,
    @Json(name = "aihomeworklistDOS") val aihomeworklistDOS: List<AihomeworklistDOS>?
)
