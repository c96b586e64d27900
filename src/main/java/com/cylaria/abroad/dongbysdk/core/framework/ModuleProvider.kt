package com.cylaria.abroad.dongbysdk.core.framework

import com.alibaba.android.arouter.facade.template.IProvider
import com.cylaria.abroad.dongbysdk.core.framework.contract.AppLifecycle

/**
 * Supplies the lifecycle modules that WelraroApplication forwards each callback to, in list order.
 */
interface ModuleProvider : IProvider {
    fun getModules(): List<AppLifecycle>
}
