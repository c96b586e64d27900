/*
 * ARouter provider contract that builds a PaymentHandler for an activity from a PluginConfig, with
 * a second variant taking an extra object.
 */
package com.cylaria.abroad.component.payment;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cylaria.abroad.component.model.PluginConfig;

public interface PopupFactory extends IProvider {

    PaymentHandler create(Activity activity, PluginConfig cfg);

    PaymentHandler createWith(Activity activity, PluginConfig cfg, Object object);
}
