/*
 * Gson model of one car as sent by the server, mapping keys such as car_id and is_sell onto the
 * Kotlin property names.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class CarInfo {
    
    @SerializedName("car_id")
    val carId: String = "" // Id

    /**
     * Private, so only this class can read it once Gson has filled it.
     */
    @SerializedName("car_image")
    private val carImage: String = ""

    @SerializedName("animUrl")
    val animUrl: String = ""

    @SerializedName("image")
    val image: String = "" // car image

    @SerializedName("is_sell")
    val sell: Boolean = false // sell status

    @SerializedName("price")
    val price: String = "" // price

    /**
     * Nullable, unlike price, so a missing original price stays null rather than becoming an empty
     * string.
     */
    @SerializedName("original_price")
    val originalPrice: String? = null //original price

    @SerializedName("car_name")
    val carName: String = "" //car name

    @SerializedName("giftAnimId")
    val giftAnimId: String? = null //Effect ID

    @SerializedName("description")
    private val description: String = "" //desc

    @SerializedName("level_limit")
    val levelLimit: String = "" //Level limit

    /**
     * The only mutable field, so it can be changed locally after parsing.
     */
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("day")
    val day: Int = 0

    @SerializedName("activity")
    val activity: Boolean = false

    @SerializedName("tryOutDay")
    val tryOutDay: Int = 7 //Trial days, 7 by default
}
