/*
 * Models a paged income statement, with PagedResponse typed as PeriodData, plus one period summary
 * and one day summary on the response itself. PeriodData fields default to "0" or empty. DayData
 * fields stay null when their keys are missing, so readers must handle null there. All figures
 * arrive as strings, so they must be parsed before any arithmetic.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class IncomeSummary : PagedResponse<IncomeSummary.PeriodData>() {

    @SerializedName("period_data")
    var periodData: PeriodData? = null

    @SerializedName("day_data")
    var dayBean: DayData? = null

    class PeriodData {

        // 统计周期
        @SerializedName("period")
        var period: String = ""
            private set

        // 有效天数
        @SerializedName("valid_day")
        var validDay: String = "0"
            private set

        // 直播时长
        @SerializedName("live_time")
        var liveTime: String = "0"
            private set

        // 收益金币
        @SerializedName("gold")
        var gold: String = "0"
            private set
    }

    class DayData {

        // 直播时长
        @SerializedName("live_time")
        var liveTime: String? = null
            private set

        // 今日收益
        @SerializedName("gold")
        var gold: String? = null
            private set
    }
}
