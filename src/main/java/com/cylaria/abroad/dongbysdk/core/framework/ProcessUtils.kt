/*
 * Finds a process name by pid in ActivityManager's running process list, returning null when that
 * list is null or has no match. isMainProcess is true only when the current process's name equals
 * the application's package name.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.ActivityManager
import android.content.Context
import android.util.Log

object ProcessUtils {
    @JvmStatic
    fun getProcessName(cxt: Context, pid: Int): String? {
        val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = am.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                Log.e("appProcess", "${procInfo.processName},${cxt.packageName}")
                return procInfo.processName
            }
        }
        return null
    }

    @JvmStatic
    fun isMainProcess(cxt: Context): Boolean {
        return getProcessName(cxt,
                android.os.Process.myPid()) == WelraroApplication.instance.packageName
    }

}
