/*
 * Gson-mapped bet made of a target and a score; both default to 0 when absent.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

class Bet(
        @field:SerializedName("target")
        val target: Int = 0,
        @field:SerializedName("score")
        var score: Int = 0
)
