/*
 * Wraps the live_info object that holds city data for AnchorDetail's extra field.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class LiveInfoWrapper {

    @SerializedName("live_info")
    val liveInfo: CityInfo? = null
}
