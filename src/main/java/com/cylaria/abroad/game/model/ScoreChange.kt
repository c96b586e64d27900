package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

/**
 * A change of the user's game score (message -23); the two flags tell that a daily limit of
 * winning or losing was reached.
 */
class ScoreChange {
    @SerializedName("winLimited")
    val isWinLimited: Boolean = false
    @SerializedName("loseLimited")
    val isLoseLimited: Boolean = false
    @SerializedName("score")
    val score: Long = 0
    @SerializedName("giftCoins")
    val giftCoins: Long = 0
    @SerializedName("message")
    val message: String? = null
}
