/*
 * Holds the user's current gold count as a string, defaulting to "0".
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GoldInfo {
    /**
     * 用户当前金币数
     */
    @SerializedName("mGold")
    val gold: String = "0"
}
