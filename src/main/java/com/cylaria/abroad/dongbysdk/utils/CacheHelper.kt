/*
 * Exposes static key-value cache calls; init hands the context to HawkInitializer, and every other
 * call forwards directly to a static method of g with the same key.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context

object CacheHelper {

    fun init(app: Context) {
        HawkInitializer.initHawk(app)
    }

    @JvmStatic
    fun <T : Any?> put(key: String, o: T) = com.b.a.g.a(key, o)

    @JvmStatic
    operator fun contains(key: String) = com.b.a.g.b(key)

    @JvmStatic
    operator fun <T> get(key: String): T = com.b.a.g.a(key)

    /** Hawk deletes a key when it is put with null. */
    @JvmStatic
    fun remove(key: String) = com.b.a.g.a(key, null as Any?)

    @JvmStatic
    fun <T : Any?> getOrDefault(key: String, o: T): T = com.b.a.g.b(key, o)

}
