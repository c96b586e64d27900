/*
 * Registered under an ARouter path, this class supplies lifecycle modules by resolving each path
 * in servicePaths through RoomNavigator.findRouteTarget.
 */
package com.cylaria.abroad.component.manager

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.dongbysdk.core.framework.ModuleProvider
import com.cylaria.abroad.dongbysdk.core.framework.contract.AppLifecycle
import com.cylaria.abroad.component.utils.RoomNavigator

@Route(path = "/public/init-service")
class InitService : ModuleProvider {

    override fun getModules(): MutableList<AppLifecycle> {
        return loadServices()
    }

    /**
     * Paths that resolve to null are skipped, so the list can be shorter than servicePaths or
     * empty.
     */
    fun loadServices(): ArrayList<AppLifecycle> {
        val result = ArrayList<AppLifecycle>()
        for (path in servicePaths) {
            val service: AppLifecycle? = RoomNavigator.findRouteTarget(path)
            service?.apply { result.add(this) }
        }
        return result
    }

    override fun init(context: Context?) {
    }

    companion object {
        private val servicePaths = arrayListOf<String>("/record/init-service")
    }
}
