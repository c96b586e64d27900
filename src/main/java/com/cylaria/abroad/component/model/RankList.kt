/*
 * Response holding four ranked-room lists. The properties wealth and weekWealth map to the "rich"
 * JSON keys, and each list is null when its key is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class RankList : BaseResponse() {

    @SerializedName("star")
    var star: ArrayList<RankedRoom>? = null

    @SerializedName("rich")
    var wealth: ArrayList<RankedRoom>? = null

    @SerializedName("week_star")
    var weekStar: ArrayList<RankedRoom>? = null

    @SerializedName("week_star_rich")
    var weekWealth: ArrayList<RankedRoom>? = null
}
