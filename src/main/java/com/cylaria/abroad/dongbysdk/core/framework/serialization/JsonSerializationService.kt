/*
 * Registers under an ARouter path as the JSON serialization service, turning objects into JSON and
 * parsing JSON back through one shared Gson instance; init does nothing, so the service keeps no
 * state beyond that Gson.
 */
package com.cylaria.abroad.dongbysdk.core.framework.serialization

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

@Route(path = "/service/json")
class JsonSerializationService : SerializationService {

    private val gson: Gson = Gson()

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T? {
        return null
    }

    override fun object2Json(instance: Any?): String? {
        return if (instance != null) gson.toJson(instance) else null
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T? {
        // A null input short-circuits to null before Gson is reached.
        return if (input == null) null else gson.fromJson(input, clazz)
    }

    override fun init(context: Context?) {
    }
}
