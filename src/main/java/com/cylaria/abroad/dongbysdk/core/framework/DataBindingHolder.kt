/*
 * Adds a nullable DataBinding field to BasePage, with a non-null accessor, and falls back to the
 * binding's root view for a context.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.Context
import android.databinding.ViewDataBinding
import com.cylaria.abroad.dongbysdk.core.framework.callback.BasePage
import kotlin.jvm.JvmField

/**
 * 描述：持有 DataBinding 的页面基类，Context 取不到时从 binding 的根视图获取
 */
open class DataBindingHolder<VM : ViewDataBinding> : BasePage() {

    @JvmField var binding: VM? = null
    /**
     * Throws NullPointerException if read before setBinding has supplied a binding.
     */
    val m: VM get() = binding!!

    open fun setBinding(binding: VM?) {
        this.binding = binding
    }


    override fun getContext2(): Context? {
        // The binding's root view context is used only when BasePage returns no context.
        return super.getContext2() ?: binding?.root?.context
    }
}
