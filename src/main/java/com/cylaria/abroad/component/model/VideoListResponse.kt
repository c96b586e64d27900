/*
 * Video list response on top of BaseResponse. data has no @SerializedName, so Gson matches it by
 * field name, and videoList stays null when video_list is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class VideoListResponse : BaseResponse() {

    var data: VideoListData? = null

    class VideoListData {
        /**
         * 视频列表
         */
        @SerializedName("video_list")
        var videoList: List<VideoDetail>? = null
            private set
    }
}
