/*
 * Gson model for one gift: price, name, id, images, animation settings, type and description, all
 * read from JSON. A few private values for face count, assets and duration are read the same way.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

open class GiftInfo {

    @SerializedName("price")
    val price: Int = 0
    @SerializedName("gift_name")
    val giftName = ""
    @SerializedName("gift_id")
    val giftId = 0
    @SerializedName("is_sell")
    val isSell: Boolean = false
    @SerializedName("is_big")
    val isBig = 0
    @SerializedName("gift_image")
    val giftImage = ""
    /**
     * Defaults to 1 when the JSON omits it.
     */
    @SerializedName("anim_loop")
    val animLoop = 1
    @SerializedName("animUrl")
    val animUrl = ""
    @SerializedName("type")
    val giftType: Int = 0
    @SerializedName("giftAnimId")
    val giftAnimId: String? = null
    @SerializedName("textStyle")
    val textStyle: String? = null
    @SerializedName("description")
    val description: String = ""
    /**
     * Has no SerializedName, so Gson matches the key "state" by the field name; it keeps 1 when
     * that key is absent.
     */
    var state = 1

    // 可使用的最大人脸数量
    @SerializedName("maxFaceFU")
    private val maxFaceCount: Int = 1
    @SerializedName("assetsFU")
    private val hasAssets: Boolean = true
    // 道具持续时间
    @SerializedName("durationFU")
    private val duration: Long = 5000L

    companion object {

    }
}
