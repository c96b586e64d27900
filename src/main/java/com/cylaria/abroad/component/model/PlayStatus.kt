/*
 * Extends VideoBean with playback state: a forbidden_play flag, a play count, and a status code
 * that defaults to 2, with its reason.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class PlayStatus : VideoBean() {

    /**
     * 可否播放
     */
    @SerializedName("forbidden_play")
    var forbiddenPlay: Int = 0

    var plays: Int = 0

    /**
     * 播放状态
     */
    var status: Int = 2

    /**
     * 播放状态描述
     */
    var reason: String = ""
}
