/*
 * Base DataBinding fragment whose anchor property is taken from the hosting BaseLiveActivity
 * through requireAnchor.
 */
package com.cylaria.abroad.live.base

import android.databinding.ViewDataBinding
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment

/**
 * 带DataBinding的Fragment基类,主播信息取自所在的BaseLiveActivity
 */

open class BaseBindingFragment<VM: ViewDataBinding>: BindingFragment<VM>() {
    override fun onPrepare() {
        super.onPrepare()
    }
    /**
     * A getter, so the context is checked on every read; any other context, including null, yields
     * a fresh empty LiveRoomInfo.
     */
    val anchor: LiveRoomInfo
        get() = if(context is BaseLiveActivity){
            (context as BaseLiveActivity).requireAnchor()
        }else{
            val activity = if(context is BaseLiveActivity) context as BaseLiveActivity else null
            activity?.finish()
            LiveRoomInfo()
        }
}
