package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

/**
 * The screenshot upload carried by a room message ("screenShotData"): where the anchor client puts
 * the file once it has an upload token. Read by Gson; a missing key stays null.
 */
class UploadConfig {
    @SerializedName("filePath")
    var filePath: String? = null

    @SerializedName("fileName")
    var fileName: String? = null

    @SerializedName("fileType")
    var fileType: String? = null
}
