/*
 * Routed IProvider with the same shape: a PageLifecycle or null.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

import com.alibaba.android.arouter.facade.template.IProvider
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle

interface PageRouteProvider : IProvider {
    fun getPage(): PageLifecycle?
}
