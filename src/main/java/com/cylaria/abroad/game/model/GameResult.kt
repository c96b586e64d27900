/*
 * Gson model of a bet result that GameManager parses for codes -14, -15 and -9. The unannotated
 * bets list is set by confirmPendingBets on a win, and game_type defaults to 1.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

class GameResult {

    //1中奖
    @SerializedName("result")
    val result: Int = 0
    @SerializedName("showtext")
    val showText: String? = null
    @SerializedName("dataContent")
    val dataContent: GameStatusBean.BalanceInfo? = null
    @SerializedName("identifierOrder")
    val identifierOrder: String = ""
    @SerializedName("game_type")
    val gameType: Int = 1
    var bets: ArrayList<Bet>? = null

    val isWin: Boolean
        get() = result == 1
}
