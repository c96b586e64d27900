/*
 * Router-discoverable service supplying a PageLifecycle, or null when it has none.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

import com.alibaba.android.arouter.facade.template.IProvider
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageLifecycle

/**
 * 通过路由提供页面生命周期对象
 */
interface PageProvider : IProvider {
    fun getPage(): PageLifecycle?
}
