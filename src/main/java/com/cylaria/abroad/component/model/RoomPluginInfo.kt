/*
 * PluginInfo extended with a room handler string and an exchange URL; both stay empty when their
 * keys are absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class RoomPluginInfo : PluginInfo() {
    @SerializedName("roomHandler")
    var roomHandler : String = ""
    @SerializedName("exchangeUrl")
    var exchangeUrl : String = ""
}
