package com.cylaria.abroad.dongbysdk.core.framework.contract

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 提供基础上下文相关服务
 */
interface ContextProvider : IProvider {
    /**
     * 进行上下文初始化
     * @param context - 上下文对象
     */
    fun initialize(context: Context?)

    /**
     * Callers can check readiness here before using the other services.
     */
    fun isReady(): Boolean

    /**
     * 获取服务名称
     * @return 服务名称
     */
    fun getServiceName(): String
    /**
     * 获取基础URL
     * @return 基础URL
     */
    fun getBaseUrl(): String
    /**
     * 释放资源
     */
    fun release()
}
