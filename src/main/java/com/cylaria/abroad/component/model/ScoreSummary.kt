/*
 * Summarizes ratings: the total count, the average, and per-star counts stored under the JSON keys
 * "1" to "5".
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class ScoreSummary {

    class ScoreDetails {

        @SerializedName("1")
        val oneStarCount = 0

        @SerializedName("2")
        val twoStarCount = 0

        @SerializedName("3")
        val threeStarCount = 0

        @SerializedName("4")
        val fourStarCount = 0

        @SerializedName("5")
        val fiveStarCount = 0
    }

    @SerializedName("num")
    val num = 0L

    @SerializedName("average")
    val average = 0F

    @SerializedName("details")
    val details: ScoreDetails? = null
}
