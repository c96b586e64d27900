/*
 * Serves as the update library's body fetcher. It copies every pair from entity.c() into request
 * params, runs the call against entity.b() and blocks until the response arrives, then returns the
 * body as text.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import org.lzh.framework.updatepluginlib.a.g
import org.lzh.framework.updatepluginlib.d.a_2

class UpdateBodyFetcher : g() {
    @Throws(Exception::class)
    override fun a(entity: a_2): String {
        val params = RequestParams.create()
        // A null map is replaced with an empty one, so the request is sent with no params.
        val map: Map<String, String> = entity.c() ?: HashMap()
        for (key in map.keys) {
            params.addStringParam(key, map[key])
        }
        val url = entity.b()
        // A null body returns an empty string instead of throwing.
        return HttpCallManager.execute(url, params).execute().body()?.string() ?: ""
    }
}
