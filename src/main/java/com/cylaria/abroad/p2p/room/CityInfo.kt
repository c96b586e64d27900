/*
 * Gson model holding the city name from a live_info object.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class CityInfo {

    @SerializedName("city")
    val city: String? = null
}
