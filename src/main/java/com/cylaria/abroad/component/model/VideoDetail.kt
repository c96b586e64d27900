/*
 * Video entry with added play count, a status that defaults to 2, a forbidden-play value that
 * defaults to 0, and a reason text.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class VideoDetail : VideoBean() {

    @SerializedName("plays")
    var plays: Int = 0

    @SerializedName("status")
    var status = 2

    @SerializedName("forbidden_play")
    var forbidden = 0

    @SerializedName("reason")
    var reason: String = ""
}
