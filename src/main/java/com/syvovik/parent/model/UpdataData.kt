/*
 * Moshi-mapped response of an update query, holding a numeric code, a message and a list of Data
 * entries.
 */
package com.syvovik.parent.model

import com.squareup.moshi.Json

data class UpdataData(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val data: List<Data>,
    @Json(name = "msg") val msg: String
) {
    /**
     * One release entry; versionCode is a String, so numeric comparison needs conversion, and
     * upgradetype is 1 when constructed without a value.
     */
    data class Data(
        @Json(name = "addtime") val addtime: String?,
        @Json(name = "clientid") val clientid: String?,
        @Json(name = "cloudid") val cloudid: String?,
        @Json(name = "crossversion") val crossversion: String?,
        @Json(name = "description") val description: String,
        @Json(name = "id") val id: String?,
        @Json(name = "preversion") val preversion: String?,
        @Json(name = "upgradeadress") val upgradeadress: String,
        @Json(name = "upgrademethod") val upgrademethod: String?,
        @Json(name = "upgradetype") val upgradetype: Int = 1,
        @Json(name = "versionCode") val versionCode: String,
        @Json(name = "versionName") val versionName: String
    )
}
