/*
 * Gson model for a command reply whose msg is parsed as ResultData through GenericResponse's type
 * argument. An optional HTML win message is nested inside it.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

class GameResponse : GenericResponse<GameResponse.ResultData>() {

    class ResultData {

        @SerializedName("result")
        val result: Int = 0
        @SerializedName("description")
        val description: String? = null
        @SerializedName("delay")
        val delay: Int = 0
        @SerializedName("gameWinMessage")
        val winMessage: WinMessage? = null
        @SerializedName("gameStatus")
        val gameStatus: Float = 0.toFloat()
        @SerializedName("game_type")
        val gameType: Int = 0
        /**
         * This field is private, so gold_now is read only through getGoldNow().
         */
        @SerializedName("gold_now")
        private val goldNow: Long = 0
        @SerializedName("gameResult")
        val gameResult: Int = 0
        @SerializedName("win_score")
        private val winScore: String? = ""

        fun getGoldNow(): Long {
            return goldNow
        }
    }

    /**
     * Carries the title and content of a win message as HTML strings; both are null when absent.
     */
    class WinMessage {
        @SerializedName("contentHtml")
        val contentHtml: String? = null
        @SerializedName("titleHtml")
        val titleHtml: String? = null
    }

}
