/*
 * Runs an Alipay payment for a PayOrder and turns the SDK's result status into a PayStatus event.
 * processOrder calls the blocking PayTask.payV2 with the order's prepayId on a new thread, then
 * passes the result to handlePayResult on the main thread. The order URL comes from the plugin
 * config, or an empty string when absent.
 */
package com.cylaria.abroad.shareLogin.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.cylaria.abroad.component.event.PayStatus
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.model.PluginConfig
import com.cylaria.abroad.component.payment.PaymentHandler
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager

/**
 * The type Ali payment.
 *
 */
class AlipayPayment(activity: Activity, paymentBean: PluginConfig) :
    PaymentHandler<PayOrder>(activity, paymentBean) {
    override fun getOrderUrl(): String {
        return paymentBean.createOrderUrl ?: ""
    }

    fun handlePayResult(result: Any?) {
        // A result that is not a Map returns without posting any PayStatus.
        val payResult = PayResult(result as? Map<*, *> ?: return)
        val resultStatus = payResult.resultStatus
        // 9000: paid, 6001: cancelled by the user, anything else: failed
        when (resultStatus) {
            "9000" -> postEvent(PayStatus(1))
            "6001" -> postEvent(PayStatus(-1))
            else -> postEvent(PayStatus(0))
        }
    }

    override fun processOrder(order: PayOrder) {
        Thread {
            val payTask = PayTask(context)
            val result = payTask.payV2(order.prepayId, true)
            PageManager.runOnMainThread { handlePayResult(result) }
        }.start()
    }
}
