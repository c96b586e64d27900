/*
 * A paged list of cars, plus a version string sent alongside it.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class CarListResponse : PagedResponse<CarInfo>() {
    @SerializedName("version")
    var version: String = ""
}
