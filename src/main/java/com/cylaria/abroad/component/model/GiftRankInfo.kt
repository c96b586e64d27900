/*
 * Gson response model for a gift ranking: the requesting user, per-gift rank rows, a best-gift
 * summary with distances to the neighbouring ranks, and per-gift lists of receiving users. Each
 * JSON key is mapped by @SerializedName. Missing lists and objects stay null, while missing
 * strings in the row classes keep their empty-string defaults.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class GiftRankInfo : BaseResponse() {
    @SerializedName("user_info")
    var userInfo: AnchorRankUser? = null

    @SerializedName("gift_data")
    var giftData: List<GiftRankItem>? = null

    @SerializedName("best_data")
    var bestGift: BestGift? = null

    @SerializedName("receive_rank")
    var receiveRank: List<ReceiveRankItem>? = null

    /**
     * Every field here is a String, including rank and count, so callers get the server's text
     * with no numeric parsing.
     */
    class GiftRankItem {
        @SerializedName("rank_des")
        val rankDes = ""//排名
        @SerializedName("gift_name")
        val giftName = ""//礼物名字
        @SerializedName("gift_count")
        val giftCount = ""//数量
        @SerializedName("gift_image")
        val giftImage = ""//图片
    }

    class BestGift {
        @SerializedName("gift_image")
        val giftImage: String? = null //gift_image
        @SerializedName("best_rank")
        val bestRank: String? = null//best_rank
        @SerializedName("gift_count")
        val giftCount: String? = null// gift_count
        @SerializedName("before_distance")
        val beforeDistance: String? = null //before_distance
        @SerializedName("next_distance")
        val nextDistance: String? = null // next_distance
    }

    /**
     * Pairs one gift's id, base, name and image with a list of users.
     */
    class ReceiveRankItem {
        @SerializedName("user_info")
        val userInfos: List<AnchorRankUser>? = null

        @SerializedName("gift_id")
        private val giftId = ""//gift_id
        @SerializedName("gift_base")
        val giftBase = ""// gift_base
        @SerializedName("gift_name")
        val giftName = ""//gift_name
        @SerializedName("gift_image")
        val giftImage = ""//gift_image
    }
}
