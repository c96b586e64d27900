/*
 * Minimal Gson view of a message that reads only its integer type, defaulting to zero, and a
 * private uid.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class MessageType {

    @SerializedName("mType")
    val type = 0

    @SerializedName("uid")
    private var uid: String = ""

    companion object {

    }

}
