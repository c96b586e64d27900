package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * The room's ".threeList" reply: the three gift-rank lists, and whether the current user guards
 * the room, with a text that says for how long.
 */
class MarketInfo : BeanLists() {
    @SerializedName("result")
    private var result: Int = 0

    @SerializedName("isGuard")
    private var guarded: Boolean = false

    @SerializedName("description")
    var description: String = ""

    fun isSuccess(): Boolean = result == 1

    fun isGuarded(): Boolean = guarded
}
