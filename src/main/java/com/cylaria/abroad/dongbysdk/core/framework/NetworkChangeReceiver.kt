/*
 * Listens for connectivity broadcasts, stores the active network in a static shared by every
 * instance, and forwards connection changes to PageManager.notifyVisibility under the tag from
 * setEventTag. Each instance remembers the last connected flag and type, so broadcasts with
 * unchanged state are dropped. The companion exposes the last seen network to other callers.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.cylaria.abroad.dongbysdk.core.framework.callback.PageManager

class NetworkChangeReceiver : BroadcastReceiver() {

    private var lastType = -10086
    private var lastConnected: Boolean? = false
    private var eventTag: String? = null

    fun setEventTag(eventTag: String?) {
        this.eventTag = eventTag
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val info = manager.activeNetworkInfo
            // Stored before the comparison, so the companion reflects every broadcast, forwarded
            // or not.
            lastNetworkInfo = info
            when {
                // Same connected flag: notify only if the type changed or there is no network.
                // Example: connected on type 1, then connected on type 0, notifies; connected on
                // type 1 again does not.
                lastConnected == info?.isConnected -> {
                    if (info == null || lastType != info.type) {
                        PageManager.notifyVisibility(eventTag,
                                info?.isConnected ?: false,
                                info?.type ?: -1)
                    }
                }
                else -> {
                    PageManager.notifyVisibility(eventTag,
                            info?.isConnected ?: false,
                            info?.type ?: -1)
                }
            }

            // With no active network the type goes back to its initial value.
            lastType = info?.type ?: -10086
            lastConnected = info?.isConnected
        }
    }

    companion object {
        private var lastNetworkInfo: NetworkInfo? = null
        val networkInfo: NetworkInfo?
            get() = lastNetworkInfo
        val isNetworkConnected: Boolean
            @JvmStatic get() = networkInfo?.isConnected ?: false
        val networkType: Int
            @JvmStatic get() = networkInfo?.type ?: -1
    }


}
