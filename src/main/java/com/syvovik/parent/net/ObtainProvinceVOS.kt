/*
 * Moshi model pairing a name with its nested list of ProvinceVO entries.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Json

data class ObtainProvinceVOS(
    @Json(name="name") val name:String,
    @Json(name="obtainprovinceVOS") val obtainprovinceVOS:List<ProvinceVO>
)
