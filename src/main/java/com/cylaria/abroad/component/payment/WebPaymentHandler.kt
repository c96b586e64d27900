/*
 * Pays through a web page. processOrder opens WebActivity on the order's prepayId, and the page
 * reports back through JsPayCallback, which posts a PayStatus event and closes the activity.
 */
package com.cylaria.abroad.component.payment

import android.app.Activity
import android.webkit.JavascriptInterface
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.event.PayStatus
import com.cylaria.abroad.component.model.PayOrder
import com.cylaria.abroad.component.model.PluginConfig
import com.cylaria.abroad.component.widget.WebActivity
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.dongbysdk.utils.UnitConverter
import org.greenrobot.eventbus.EventBus
import java.lang.ref.SoftReference

class WebPaymentHandler(context: Activity, paymentBean: PluginConfig) : PaymentHandler<PayOrder>(context, paymentBean) {

    private var lastOrder: PayOrder? = null

    /**
     * A missing createOrderUrl yields an empty string rather than null.
     */
    override fun getOrderUrl() = paymentBean.createOrderUrl ?: ""

    override fun processOrder(order: PayOrder) {
        // A positive limitLeft stops the payment and only shows a toast built from that value.
        // Zero or below goes on to the web page.
        if (order.limitLeft > 0) {
            ToastUtils.showToast(ResUtils.getString(R.string.jintiandeedubuzu_shengyu_shuliang, UnitConverter.millisToSeconds(UnitConverter.divideBySix(order.limitLeft))))
        } else {
            lastOrder = order
            startWebPay(order.prepayId)
        }
    }


    private fun startWebPay(url: String) {
        WebActivity.startWithConfig(context, url, paymentBean.name, JsPayCallback())
    }


    class JsPayCallback : WebActivity.WebConfig {
        var weak: SoftReference<Activity>? = null

        /**
         * Holds the activity through a SoftReference so it can be finished later, and returns this
         * object as the one the page calls.
         */
        override fun getJsCallDispatcher(activity: Activity): Any {
            weak = SoftReference(activity)
            return this
        }

        override fun getName() = "pay"

        @JavascriptInterface
        fun result(result: Int, msg: String?) {
            EventBus.getDefault().post(PayStatus(result))
            weak?.get()?.run { runOnUiThread { ToastUtils.showMessageToast(msg);weak?.get()?.finish() } }
        }
    }
}
