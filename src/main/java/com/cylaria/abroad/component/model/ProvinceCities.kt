/*
 * Pairs one province name with its city-name list, both filled by Gson.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class ProvinceCities {

    @SerializedName("province")
    val province = ""

    @SerializedName("citys")
    val citys = ArrayList<String>()
}
