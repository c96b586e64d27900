/*
 * Contract for a JSON request task. It is started and stopped explicitly, receives results through
 * onResult, and exposes its name, version, URL and enabled flag. A StateListener registered
 * through onStateListener follows its progress.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

import com.socket.client.RequestCallback
import org.json.JSONObject

interface JsonTask {

    fun sendRequest(url: String, params: JSONObject, callback: RequestCallback?): Int

    fun start()

    fun onResult(json: JSONObject)

    fun setPermissions(permissions: Array<String>)

    /** 停止任务 */
    fun stop()

    /**
     * 获取任务名称
     */
    val name: String

    /**
     * 检查任务是否启用
     * @return true表示任务已启用，false表示已禁用
     */
    fun isEnabled(): Boolean

    /**
     * 获取任务版本号
     * @return 版本号
     */
    fun getVersion(): Int

    /**
     * 获取URL
     */
    fun getUrl(): String

    /**
     * 注册一个 StateListener，用于监听任务的状态变化
     */
    fun onStateListener(listener: StateListener)
}
