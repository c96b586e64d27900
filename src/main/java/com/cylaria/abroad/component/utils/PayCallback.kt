/*
 * Handles the reply to an order-creation request. On success it parses the JSON into the handler's
 * own order type. If the order's result state is true, it attaches the goods and passes the order
 * to the same handler; otherwise it shows the order's description.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.model.GoodsInfo
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.payment.PaymentHandler
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils.showMessageToast
import java.io.IOException

class PayCallback<T : PayOrder>(
    private val pay: PaymentHandler<in T>,
    private val goods: GoodsInfo?
) : LoadCallback {

    override fun onResult(success: Boolean, json: String?, exception: IOException?) {
        if (success) {
            // T is not reified here, so the concrete type comes from pay.getTypeArgument(). A null
            // parse, or success false, does nothing.
            val order = GsonUtils.fromJson4<T>(json, pay.getTypeArgument())
            order?.run {
                if (resultState) {
                    // The goods can be null when the payment started from a bare price.
                    goods = this@PayCallback.goods
                    pay.processOrder(this)
                } else {
                    showMessageToast(description)
                }
            }
        }
    }
}
