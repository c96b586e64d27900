/*
 * Room settings response on top of BaseResponse. RoomSettings holds the video and voice prices,
 * two grade levels, the room title, image and video URLs, the resolution, a protocol URL and
 * impression tags. Several Kotlin names differ from their JSON keys, so match server fields by the
 * @SerializedName value.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RoomSettingsResponse: BaseResponse() {

    /**
     * Stays null when the data key is missing, so read it with a null check.
     */
    @SerializedName("data")
    var data: RoomSettings? = null

    /**
     * When absent, the prices default to 0, both grade fields default to 2 and every string
     * defaults to empty. Key mapping: grade goes to showType, grade_accept to acceptType,
     * cover_image to coverUrl, anchor_image to postUrl, video_picture to videoCoverUrl and
     * impression to tags.
     */
    class RoomSettings: Serializable {

        /**
         * 开启视频价格
         */
        @SerializedName("video_price")
        var videoPrice = 0

        /**
         * 开启语音价格
         */
        @SerializedName("voice_price")
        var voicePrice = 0

        /**
         * 显示级别
         */
        @SerializedName("grade")
        var showType = 2

        /**
         * 接受级别
         */
        @SerializedName("grade_accept")
        var acceptType = 2

        /**
         * 房间标题
         */
        @SerializedName("room_description")
        var roomDesc = ""

        /**
         * 海报地址
         */
        @SerializedName("cover_image")
        var coverUrl = ""

        /**
         * 头像地址
         */
        @SerializedName("anchor_image")
        var postUrl = ""

        /**
         * 视频地址
         */
        @SerializedName("video_url")
        var videoUrl = ""

        /**
         * 清晰度
         */
        @SerializedName("video_resolution")
        var videoResolution = ""

        /**
         * 封面地址
         */
        @SerializedName("video_picture")
        var videoCoverUrl = ""

        /**
         * 协议地址
         */
        @SerializedName("protocol_url")
        var protocolUrl = ""

        /**
         * 印象标签
         */
        @SerializedName("impression")
        var tags = ""
    }
}
