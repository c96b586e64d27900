/*
 * Wallet response on top of BaseResponse, holding an anchor's wallet figures under data.
 * WalletDetail mixes types by key: gold_income is a Float, balance a Long, focus, income_percent
 * and rate Ints, and online_time and gold_outcome strings. Nullable fields stay null when absent,
 * and numeric ones fall back to 0. Every WalletDetail setter is private, so values come only from
 * reflection, such as Gson's, or from inside the class.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class WalletData : BaseResponse() {

    @SerializedName("data")
    var data: WalletDetail? = null

    class WalletDetail {

        // 金币收入
        @SerializedName("gold_income")
        var goldIncome: Float = 0f
            private set

        // 在线时长
        @SerializedName("online_time")
        var onlineTime: String? = null
            private set

        // 收获关注
        @SerializedName("focus")
        var focus: Int = 0
            private set

        // 钱包中当前可用收益
        @SerializedName("balance")
        var balance: Long = 0
            /**
             * Parsed as a Long, so Gson rejects a fractional value such as 12.5, which gold_income
             * as a Float would accept.
             */
            private set

        // 主播评分
        @SerializedName("rating")
        var rating: ScoreSummary? = null
            private set

        // 收益百分比
        @SerializedName("income_percent")
        var incomePercent: Int = 0
            private set

        // 收益账户
        @SerializedName("account")
        var account: String? = null
            private set

        // 金币支出
        @SerializedName("gold_outcome")
        var goldOutcome: String? = null
            private set

        // 提醒
        @SerializedName("reminder")
        var reminder: String? = null
            private set

        // 分成百分比
        @SerializedName("rate")
        var rate: Int = 0
            /**
             * Kept as an Int, separate from income_percent, though both are percentages.
             */
            private set

        // 联系QQ
        @SerializedName("qq")
        var qq: String? = null
            private set
    }
}
