/*
 * A chat message subtype carrying a numeric status and the text found under the msg key.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class ApiStatus : ChatMessage() {
    @SerializedName("status")
    val status: Int = 0

    @SerializedName("msg")
    val message: String = ""
    companion object
}
