/*
 * Gson model for an activity payload that extends AnchorListData with banners, sign-in data, a
 * play count and optional migration tips. Each tip holds a title, body text and a list of award
 * items, and each award item holds an image URL and a description.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ActivityData: AnchorListData() {

    @SerializedName("activies")
    var bannerBeans: ArrayList<ActivityBanner>? = null
    @SerializedName("signInData")
    var signInData: SignInData? = null
    @SerializedName("play_count")
    var playCount: Int = 0
    @SerializedName("migrateTips")
    var migrateTips: MigrateTips? = null

    class MigrateTips: Serializable {
        @SerializedName("title")
        var title: String = ""
        @SerializedName("content")
        var content: String = ""
        @SerializedName("awards")
        var awards: ArrayList<AwardItem>? = null
    }

    class AwardItem: Serializable {
        @SerializedName("picUrl")
        var picUrl: String = ""
        @SerializedName("desc")
        var desc: String = ""
    }
}
