/*
 * Gson model of a gift payload: beanCount reads the "bean" key or falls back to "count", and
 * isGift holds only when type equals "gift".
 */
package com.cylaria.abroad.live.effect

import com.google.gson.annotations.SerializedName

class GiftInfo {
    private @SerializedName("type") var type: String? = null
    @SerializedName("gift_id") var giftId: Int = 0
        private set
    @SerializedName(value = "bean", alternate = ["count"]) var beanCount: Int = 0
        private set

    val isGift: Boolean
        get() = "gift" == type
}
