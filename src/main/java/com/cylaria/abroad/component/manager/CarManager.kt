/*
 * Keeps an in-memory car catalogue from the server and retries until a fetch succeeds. updateCars
 * sends the request. On a good response, CarUpdateCallback replaces allCars and enabledCars, which
 * holds the cars with sell set. On any failure it schedules CarUpdateRetryAction, which calls
 * updateCars again. findCarById reads allCars, so it returns null until the first successful load.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.component.model.CarInfo
import com.cylaria.abroad.component.model.CarListResponse
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import io.a.e_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object CarManager {

    private val allCars = ArrayList<CarInfo>()
    private val enabledCars = ArrayList<CarInfo>()
    private var updating = false
    private var retryCount: Long = 1

    @JvmStatic
    fun updateCars() {
        updating = true
        val params = RequestParams.create()
        params.addStringParam("platform", "android")
        HttpCallManager.request(null, "/car/update_car.php", params.withoutSession().withoutLogin(), CarUpdateCallback)
    }

    @JvmStatic
    fun findCarById(id: String?): CarInfo? {
        if (id == null) {
            return null
        }
        for (carInfo in allCars) {
            if (carInfo.carId.toString() == id) {
                return carInfo
            }
        }
        return null
    }


    private object CarUpdateCallback : LoadCallback {

        override fun onResult(success: Boolean, data: String?, exception: IOException?) {
            updating = false
            var allowRetry = true
            if (success) {
                val response = GsonUtils.fromJson5(data, CarListResponse::class.java)
                // Both lists are cleared and refilled only when resultState is true and a list is
                // present. A failed request, a false resultState or a null list keeps the old
                // contents and leads to a retry.
                if (response.resultState && response.list != null) {
                    allowRetry = false
                    enabledCars.clear()
                    allCars.clear()
                    response.list?.run {
                        allCars.addAll(this.toList())
                        for (car in allCars) {
                            if (car.sell) {
                                enabledCars.add(car)
                            }
                        }
                    }
                }
            }
            if (allowRetry) {
                // each failed attempt waits two seconds longer before retrying
                val count = retryCount * 2
                // With retryCount starting at 1, count goes 2, 4, 6 on successive failures. The
                // counter is only ever incremented.
                retryCount++
                e_2.a(count, TimeUnit.SECONDS).a(CarUpdateRetryAction).a()
            }
        }

        private object CarUpdateRetryAction : io.a.c.a_2 {
            override fun a() {
                updateCars()
            }
        }

    }
}
