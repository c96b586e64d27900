/*
 * Ranking entry for an anchor. Rank, score and distance to the next place up are strings that
 * default to "- -" when the server omits them.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class RankInfo : Serializable {

    /**
     * 分类id
     */
    @SerializedName("type")
    var type: Int = 0

    /**
     * 排位编号
     */
    @SerializedName("rank")
    var rank: String = "- -"

    /**
     * 本轮积分
     */
    @SerializedName("gift_score")
    var giftScore: String = "- -"

    /**
     * 距离上一名还差
     */
    @SerializedName("before_distance")
    var beforeDistance: String = "- -"

    var anchorId: String = ""
    var rankBannerConfig: RankBanner? = null

    /**
     * Inferred as Int, and -1 when duanwei_level is absent.
     */
    @SerializedName("duanwei_level")
    var duanweiLevel = -1
}
