/*
 * Serializable VIP package whose price and days arrive as strings; grade defaults to 1 when
 * absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VipPackage : Serializable {
    @SerializedName("id")
    var id = 0

    @SerializedName("price")
    var price: String = ""

    @SerializedName("days")
    var days: String = ""

    @SerializedName("grade")
    var grade = 1

}
