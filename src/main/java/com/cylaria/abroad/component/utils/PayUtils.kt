/*
 * Starts payments and picks payment handlers. Both public pay methods go through doPay, which
 * builds one request with the fee, the optional goods id and consume type 1. It posts this to the
 * handler's order URL with a PayCallback, so the parsed order comes back to that same handler.
 * createPayment picks the web handler when the config asks for it. Otherwise it uses the routed
 * pay service, and falls back to web only when a create-order URL exists.
 */
package com.cylaria.abroad.component.utils

import android.app.Activity
import com.cylaria.abroad.component.model.GoodsInfo
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.model.PluginConfig
import com.cylaria.abroad.component.payment.PaymentHandler
import com.cylaria.abroad.component.payment.PopupFactory
import com.cylaria.abroad.component.payment.WebPaymentHandler
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication

object PayUtils {

    /**
     * Resolved once, when the object is first used; it stays null when the route lookup returns
     * null.
     */
    private val payService = RoomNavigator.findRouteTarget("/pay/service") as PopupFactory?

    @JvmStatic
    fun <T : PayOrder> payWithGoods(pay: PaymentHandler<in T>, goods: GoodsInfo) =
        doPay(pay = pay, price = goods.realPrice.toString(), goods = goods)

    @JvmStatic
    fun <T : PayOrder> payWithPrice(pay: PaymentHandler<in T>, price: String) =
        doPay(pay = pay, price = price, goods = null)

    private fun <T : PayOrder> doPay(pay: PaymentHandler<in T>, price: String, goods: GoodsInfo?) {
        val params = RequestParams.create().withDialog().apply {
            addStringParam("total_fee", price)
            // The goods id is sent under both goods_id and productId; neither key is added when
            // goods or its id is null.
            goods?.id?.let { addStringParam("goods_id", it) }
            goods?.id?.let { addStringParam("productId", it) }
            addStringParam("consume_type", "1")
        }
        HttpCallManager.request(WelraroApplication.getInstance(), pay.getOrderUrl(), params, PayCallback(pay, goods))
    }

    /**
     * 优先选择原生，如果没有就降级为H5
     */
    @JvmStatic
    fun createPayment(activity: Activity, bean: PluginConfig): PaymentHandler<*>? {
        var handler: PaymentHandler<*>? = null
        when {
            bean.isWebPay -> {
                handler = WebPaymentHandler(activity, bean)
            }
            else -> {
                //包含了降级到H5
                handler = payService?.create(activity, bean)
                // Reached when there is no pay service or its create returns null; with no
                // create-order URL the result stays null.
                if (handler == null) {
                    if (bean.createOrderUrl != null) {
                        handler = WebPaymentHandler(activity, bean)
                    }
                }
            }
        }
        return handler
    }

}
