/*
 * Pen details from the server; every field is nullable, so absent JSON keys decode as null instead
 * of failing.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class PenDetail(
    @Json(name="penMac")
    val penMac: String?,
    @Json(name="penDeviceId")
    val penDeviceId: String?,
    @Json(name="days")
    val days: String?,
    @Json(name="workCnt")
    val workCnt: String?,
    @Json(name="webSocketAddress")
    val webSocketAddress: String?
)
