/*
 * Payment order response on top of BaseResponse, holding a prepay id, an order id, the goods and a
 * remaining limit.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class PayOrder : BaseResponse() {
    //预支付id
    @SerializedName("prepay_id")
    var prepayId: String = ""

    //订单号
    @SerializedName("oid")
    var orderId: String = ""

    //商品
    @SerializedName("goods")
    var goods: GoodsInfo? = null

    /**
     * Parsed as a Float, and 0 when limit_left is absent.
     */
    @SerializedName("limit_left")
    var limitLeft: Float = 0f
}
