/*
 * Gson model pairing an income string with an integer duration.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class IncomeInfo {

    @SerializedName("income")
    val income: String? = null

    @SerializedName("duration")
    val duration: Int = 0
}
