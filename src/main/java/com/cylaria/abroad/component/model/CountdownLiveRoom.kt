/*
 * Adds a remaining-time string, empty by default, to LiveRoomInfo.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class CountdownLiveRoom : LiveRoomInfo() {

    @SerializedName("remain_time")
    var remainTime = ""

}
