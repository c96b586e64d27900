/*
 * Ranking response: the leaderboard as a list of entries, plus a separate entry under
 * "focus_info"; each is null when its key is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class RankListData : BaseResponse() {
    @SerializedName(value = "focus_info")
    var focusInfo: RankEntry? = null

    @SerializedName(value = "rank_data")
    var rankData: List<RankEntry>? = null

    class RankEntry {
        /**
         * The rank arrives as a string and defaults to empty.
         */
        @SerializedName(value = "rank")
        val rank: String = ""

        @SerializedName(value = "range_type")
        val rangeType: Int = 0

        @SerializedName(value = "user_info")
        val userInfo: AnchorRankUser? = null
    }
}
