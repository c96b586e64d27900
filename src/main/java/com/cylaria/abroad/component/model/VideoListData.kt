/*
 * Serializable holder for three video lists read from the "follow", "new" and "recommend" keys,
 * each null when its key is absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoListData : Serializable {

    @SerializedName("follow")
    var followVideoBeans: List<VideoBean>? = null

    @SerializedName("new")
    var newVideoBeans: List<VideoBean>? = null

    @SerializedName("recommend")
    var recommendVideoBeans: List<VideoBean>? = null
}
