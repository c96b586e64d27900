/*
 * Gson model posted by GameManager for code -13. Its nested BalanceInfo also supplies gold_now for
 * win_score messages and bet results.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

class GameStatusBean {

    @SerializedName("gameStatus")
    val gameStatus: Float = 0.toFloat()
    @SerializedName("bets")
    val bets: ArrayList<Bet>? = null
    @SerializedName("game_type")
    private val gameType = 1
    @SerializedName("dataContent")
    val dataContent: BalanceInfo? = null


    class BalanceInfo internal constructor() {
        @SerializedName("gold_now")
        val goldNow: Long = 0
    }
}
