package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

/**
 * The screenshot request carried by a room message ("screenShotData"): the span of the call to
 * capture and why; the anchor client asks for an upload credential and posts the three together as
 * a CredentialReason. Read by Gson; a missing key stays 0 or null.
 */
class UploadConfig {
    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("end_time")
    var endTime: Long = 0

    @SerializedName("reason")
    var reason: String? = null
}
