/*
 * Response wrapper that holds the activity banners read from the "activies" key, as a mutable list
 * that may be null.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class BannerListData : BaseResponse() {
    @SerializedName("activies")
    var bannerBeans: ArrayList<ActivityBanner>? = null
}
