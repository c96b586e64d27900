/*
 * Weekly ranking response that holds the "week_list" and "my_week" arrays, both as nullable lists
 * of WeekRankItem.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class WeekRankData : BaseResponse() {
    @SerializedName("week_list")
    var weekList: ArrayList<WeekRankItem>? = null

    @SerializedName("my_week")
    var myWeek: ArrayList<WeekRankItem>? = null

}
