/*
 * Callbacks that PageManager fans out to every page registered under an activity key, plus
 * progress reporting inherited from ProgressCallback.
 */
package com.cylaria.abroad.dongbysdk.core.framework.callback

import android.content.Intent
import com.cylaria.abroad.dongbysdk.core.framework.contract.ProgressCallback

/**
 * 定义一个Activity/Fragment的生命周期回调
 */
interface PageLifecycle : ProgressCallback {
    fun onDestroy2()
    fun onResume2()
    fun onPause2()
    fun onStop2()
    fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * PageManager's dispatch loops ignore the returned Boolean.
     */
    fun onMessage(message: Any): Boolean
    fun onPreDestroy()
}
