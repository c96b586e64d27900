/*
 * Gson model of one ranked user page: the page number, the RankUser under mAnchor and the list
 * under mList, both null when absent.
 */
package com.cylaria.abroad.live.effect

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class UserPageMessage : BaseResponse() {
    @SerializedName("mPage")
    var page: Int = 0
    @SerializedName("mAnchor")
    var self: RankUser? = null
    @SerializedName("mList")
    var users: ArrayList<RankUser>? = null
}
