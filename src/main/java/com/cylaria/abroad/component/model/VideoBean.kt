/*
 * Serializable video entry mapped from JSON, with helpers that turn raw fields into display
 * values: a fitted view size, an mm:ss duration and a short like count.
 */
package com.cylaria.abroad.component.model

import com.welraro.sdk.device.DisplayUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class VideoBean : Serializable {

    @SerializedName("vid")
    var vid = 0

    @SerializedName("uid")
    var uid: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("pic")
    var pic: String = ""

    @SerializedName("video_time")
    var videoTime: Int = 0

    @SerializedName("resolution")
    var size: String? = null

    @SerializedName("url")
    var url: String = ""

    @SerializedName("likes")
    var likes = 0

    @SerializedName("comments")
    var comments = 0

    @SerializedName("is_like")
    var isLike = false

    @SerializedName("user_info")
    var userInfo: LiveRoomInfo? = null

    class VideoSize(val width: Int, val height: Int)

    /**
     * Null when resolution is null; otherwise the string is split on "*" as width and height.
     */
    fun getVideoSize(): VideoSize? {
        return size?.split("*")?.let {
            return computeVideoSize(it)
        }
    }

    private fun computeVideoSize(size: List<String>): VideoSize {
        // A string with no "*" gives one part and so the size (-1, -1).
        if (size.isEmpty() || size.size == 1) return VideoSize(-1, -1)
        var width = -1
        var height: Int
        val radio = size[0].toFloat() / size[1].toFloat()
        // For "1080*1920" on a 1080*2340 screen, radio is 0.5625 and height is 1920. That is under
        // 2340, so width becomes 1316 and height -1.
        height = (DisplayUtils.getScreenWidth() / radio).toInt()
        // Portrait video that stays shorter than the screen when fitted to its width: fit it to the height instead
        if (radio < 1) {
            if (height < DisplayUtils.getScreenHeight()) {
                width = (DisplayUtils.getScreenHeight() * radio).toInt()
                height = -1
            }
        }
        return VideoSize(width, height)
    }

    fun videoTimeFormatStr(): String {
        // Minutes are taken mod 60 and hours are dropped: 3725 seconds gives "02:05".
        return arrayOf(videoTime / 60 % 60, videoTime % 60).joinToString(":") {
            if (it < 10) "0$it" else it.toString()
        }
    }

    /**
     * From 10000 up, the count is shown in units of ten thousand with one decimal: 12345 gives
     * "1.2w".
     */
    fun likesFormatStr(): String {
        return if (likes < 10_000) {
            "$likes"
        } else {
            "%.1fw".format(likes / 10000f)
        }
    }
}
