/*
 * Response settings made of a gameResult string and span, which stays 3 when absent.
 */
package com.cylaria.abroad.game.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class GameSetting : BaseResponse() {

    @SerializedName("gameResult")
    var gameResult: String = ""
    @SerializedName("span")
    var span = 3
}
