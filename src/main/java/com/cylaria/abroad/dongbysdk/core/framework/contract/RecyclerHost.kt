/*
 * Exposes the host's RecyclerView, which may be null, typed by T and a ViewDataBinding V.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

/**
 * 一个通用的 RecyclerView 宿主接口
 */
interface RecyclerHost<T, V : ViewDataBinding> {
    fun getRecyclerView(): RecyclerView?
}
