/*
 * Base for payment methods bound to an Activity and a PluginConfig. Subclasses supply the order
 * URL and handle orders of their own PayOrder type, and outcomes go out on the default EventBus.
 */
package com.cylaria.abroad.component.payment

import android.app.Activity
import android.content.Intent
import com.cylaria.abroad.component.event.PayStatus
import com.cylaria.abroad.component.model.GoodsInfo
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.model.PluginConfig
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class PaymentHandler<T : PayOrder>(
        protected val context: Activity,
        protected val paymentBean: PluginConfig) {

    /**
     * Reads the type argument of the runtime class's direct superclass. This works only for a
     * class that extends PaymentHandler directly with a concrete type; WebPaymentHandler, for
     * example, yields PayOrder.
     */
    fun getTypeArgument(): Type {
        return (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    abstract fun getOrderUrl(): String

    protected fun postEvent(event: PayStatus) {
        EventBus.getDefault().post(event)
    }

    fun getPayment(): PluginConfig {
        return paymentBean
    }

    open fun getGoods(): ArrayList<GoodsInfo>? {
        return paymentBean.goods
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    abstract fun processOrder(order: T)

    open fun onDestroy() {

    }
}
