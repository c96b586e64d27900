/*
 * Sends a room socket request built from RequestParams. The handler name is taken out of the URL
 * params, and the remaining URL params and list params become a JSONObject. The send runs when a
 * one-time SocketManager subscription for the room fires.
 */
package com.cylaria.abroad.dongbysdk.socket

import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

object SocketSender {
    private val gson = Gson()

    @JvmStatic
    fun send(roomId: String?, socketAction: String, requestParams: RequestParams?) {
        // resolveHandler must run first, because it removes "handler" from the caller's urlParams
        // so buildParams does not include it. With a null roomId nothing is sent, but the key is
        // still removed.
        val handler = resolveHandler(requestParams)
        val params = buildParams(requestParams)

        if (roomId != null) {
            SocketManager.subscribeOnce(roomId, -1000, Int::class.javaObjectType) { value ->
                SocketManager.getRoomSocket(roomId)?.sendRequest(
                    handler,
                    socketAction,
                    params,
                    Unit::class.java,
                    null,
                )
            }
        }
    }

    fun resolveHandler(requestParams: RequestParams?): String {
        val handler = requestParams?.urlParams?.get("handler") ?: "chat.mobileHandler"
        requestParams?.urlParams?.remove("handler")
        return handler
    }

    private fun toJsonObject(obj: Any?): JSONObject {
        return JSONObject(gson.toJson(obj).toString())
    }

    fun buildParams(requestParams: RequestParams?): JSONObject {
        val params = JSONObject()

        requestParams?.urlParams?.forEach { (key, value) ->
            params.put(key, value)
        }

        // A list key equal to a URL param key overwrites that value. Each element must serialize
        // to a JSON object, otherwise the JSONObject constructor throws.
        requestParams?.listParams?.forEach { (key, list) ->
            val jsonArray = JSONArray()
            list.forEach { element ->
                jsonArray.put(toJsonObject(element))
            }
            params.put(key, jsonArray)
        }

        return params
    }
}
