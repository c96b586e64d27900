/*
 * Paged list of gold records with an overall gold total. Every value in a record, including gold
 * and count, is kept as a string.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GoldRankList : PagedResponse<GoldRankList.GoldRecord>() {

    @SerializedName("gold_all")
    var goldTotal: String = ""

    class GoldRecord {
        @SerializedName("head_image")
        val headImage = ""
        @SerializedName("nickname")
        val nickname = ""
        @SerializedName("gold")
        val gold = ""
        @SerializedName("gift_name")
        val giftName = ""
        /**
         * Defaults to the string "0", while the other record fields default to empty.
         */
        @SerializedName("count")
        val count = "0"
        @SerializedName("date")
        val date = ""
    }
}
