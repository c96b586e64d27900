/*
 * Base Gson envelope that pairs a cmd string and msgType with a msg whose type T each subclass
 * chooses.
 */
package com.cylaria.abroad.game.model

import com.google.gson.annotations.SerializedName

open class GenericResponse<T> {

    @SerializedName("cmd")
    private val command: String = ""
    @SerializedName("msg")
    val message: T? = null
    @SerializedName("msgType")
    private val messageType: Int = -10086
}
