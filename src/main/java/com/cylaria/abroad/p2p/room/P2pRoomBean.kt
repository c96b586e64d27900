package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

/**
 * The last call with an anchor, as the rating after a call shows it (/app/chat/create_comment.php
 * action=get): its duration in seconds, its cost, the impressions to pick from (comma-separated)
 * and the trial coins that paid for part of it.
 */
class P2pRoomBean {
    @SerializedName("duration")
    val duration: Long = 0
    @SerializedName("cost")
    val cost: String = ""
    @SerializedName("impressions")
    val impressions: String = ""
    @SerializedName("trial_coins")
    val trialCoins: Int = 0
}
