/*
 * Callbacks for application create, start, stop and destroy, each receiving the Application.
 */
package com.cylaria.abroad.dongbysdk.core.framework.contract

import android.app.Application

interface AppLifecycle {
    fun onApplicationCreate(activity:Application)
    fun onApplicationStart(activity: Application)
    fun onApplicationStop(activity: Application)
    fun onApplicationDestroy(activity: Application)
}
