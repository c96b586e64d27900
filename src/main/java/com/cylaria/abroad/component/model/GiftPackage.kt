/*
 * Paged list of GiftInfo entries, plus the zip URL and version string that come with the gift set.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class GiftPackage: PagedResponse<GiftInfo>() {

    @SerializedName("url")
    var zipUrl: String = ""
    @SerializedName("version")
    var version: String = ""
}
