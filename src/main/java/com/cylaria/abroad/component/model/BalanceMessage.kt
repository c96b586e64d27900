package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

/**
 * Room push 71: the new gold and game balances of one user, who is named by userId.
 */
class BalanceMessage {

    @SerializedName(value = "id", alternate = ["uid"])
    var userId = ""

    @SerializedName("gold")
    var balance: Long = 0

    @SerializedName("bean")
    var gameBalance: Long = 0
}
