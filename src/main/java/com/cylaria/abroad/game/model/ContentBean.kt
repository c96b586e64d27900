/*
 * Gson model holding one content string, which is null when the key is absent.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

class ContentBean {

    @SerializedName("content")
    val content: String? = null
}
