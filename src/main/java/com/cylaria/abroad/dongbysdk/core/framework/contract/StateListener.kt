/*
 * Receives a task's start, success, cancel and error messages, plus a result whose JSON may be
 * null.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

import org.json.JSONObject

interface StateListener {
    fun onStart(message: String)
    /** 请求成功 */
    fun onSuccess(message: String)
    fun onCancel(message: String)
    /** 请求错误 */
    fun onError(message: String)
    /** 回调结果 */
    fun onResult(jsonObject: JSONObject?, message: String)
}
