/*
 * Supplies payment handlers by plugin alias. create returns an AlipayPayment only for the alias
 * "aliPay" and null for anything else, createWith always returns null, and init does nothing.
 */
package com.cylaria.abroad.shareLogin.pay;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.PluginConfig;
import com.cylaria.abroad.component.payment.PaymentHandler;
import com.cylaria.abroad.component.payment.PopupFactory;

@Route(path = "/pay/service")
public class PayServiceProvider implements PopupFactory {

    @Override
    public void init(Context context) {

    }

    @Override
    public PaymentHandler create(Activity activity, PluginConfig pluginConfig) {
        // The match is case-sensitive, so "alipay" yields null.
        if ("aliPay".equals(pluginConfig.getAlias())) {
            return new AlipayPayment(activity, pluginConfig);
        }

        return null;
    }

    @Override
    public PaymentHandler createWith(Activity activity, PluginConfig pluginConfig, Object o) {
        return null;
    }
}
