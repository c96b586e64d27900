/*
 * BaseResponse that carries contribution data: gift and interaction percentages kept as strings,
 * and a list of ContributionItem entries. Each nested field stays null when its key is absent, and
 * so does data itself.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class ContributionResponse : BaseResponse() {

    var data: ContributionData? = null

    class ContributionData {
        @SerializedName("gift_percent")
        val giftPercent: String? = null
        @SerializedName("interaction_percent")
        val interactionPercent: String? = null
        @SerializedName("list")
        val list: ArrayList<ContributionItem>? = null
    }
}
