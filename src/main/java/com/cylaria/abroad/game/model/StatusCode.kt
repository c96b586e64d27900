/*
 * Holds an integer gameStatus, which GameManager parses and posts for code -11.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

class StatusCode {

    @SerializedName("gameStatus")
    val gameStatus: Int = 0
}
