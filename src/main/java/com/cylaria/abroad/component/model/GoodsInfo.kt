/*
 * Serializable goods entry built from constructor parameters that all have defaults. Because of
 * that, Kotlin also generates a no-argument constructor that Gson can use.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class GoodsInfo(
        @SerializedName("id", alternate = ["goods_id"])
        var id: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("titleInRoom")
        var titleInRoom: String = "",
        @SerializedName("discount")
        var discount: String = "",
        @SerializedName("discountInRoom")
        var discountInRoom: String = "",
        @SerializedName("price")
        var price: String = "0",
        @SerializedName("realPrice")
        var realPrice: Float = 0f
) : Serializable
