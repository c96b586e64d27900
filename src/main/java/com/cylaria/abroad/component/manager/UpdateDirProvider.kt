/*
 * Gives the update folder, named update, under the external cache dir, or under the internal cache
 * dir when externalCacheDir is null.
 */
package com.cylaria.abroad.component.manager

import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication as WelraRoApp
import java.io.File

object UpdateDirProvider : () -> File {

    override fun invoke(): File {
        val base = WelraRoApp.app.externalCacheDir
            ?: WelraRoApp.app.cacheDir
        return File(base, "update")
    }

}
