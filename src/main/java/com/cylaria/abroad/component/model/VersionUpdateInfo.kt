/*
 * Gson response describing an app update: the download url, name, version text defaulting to "0",
 * upgrade date, upgrade notes and a cancelable flag defaulting to true.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class VersionUpdateInfo : BaseResponse() {
    /**
     * The JSON "data" key fills url directly, not a nested object.
     */
    @SerializedName("data")
    var url = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("version")
    var version = "0"

    @SerializedName("upgrade_date")
    var upgradeDate = ""

    @SerializedName("upgrade_content")
    var upgradeContent = ""

    @SerializedName("cancelable")
    var cancelable = true //是否允许取消
}
