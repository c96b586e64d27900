package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

/**
 * A round's draw (message -12): the issue, the winning spirit (1 to 10), and who won how much.
 */
class LotteryResult {
    @SerializedName("issue")
    val issue: String = ""
    @SerializedName("result")
    val result: Int = 0
    @SerializedName("winnerCount")
    val winnerCount: Int = 0
    @SerializedName("winners")
    val winners: String = ""
    @SerializedName("totalReward")
    val totalReward: Long = 0
}
