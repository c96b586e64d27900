package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One preset gift count of the session's comboCountList (the gift panel's count picker): how many
 * gifts one tap sends, and its label.
 */
class ComboCount : Serializable {
    @SerializedName("count")
    var count: Int = 0

    @SerializedName("title")
    var title: String = ""
}
