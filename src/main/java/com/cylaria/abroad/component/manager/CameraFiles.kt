/*
 * Builds fixed cache paths for camera capture and crop images and turns files into FileProvider
 * content URIs. getCacheDirPath chooses the directory that both file getters use, preferring the
 * external cache and falling back to the internal one.
 */
package com.cylaria.abroad.component.manager

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.support.v4.content.FileProvider
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import java.io.File
import kotlin.jvm.JvmStatic

object CameraFiles {
    @JvmStatic
    fun copyFile(from: File?, to: File?) {
        if (to == null) {
            return
        }
        from?.copyTo(to, true)
    }

    @JvmStatic
    fun getCameraImageFile() =
            File(getCacheDirPath(WelraroApplication.getInstance()), "cameraImage.png")

    @JvmStatic
    fun getCameraCropFile() =
            File(getCacheDirPath(WelraroApplication.getInstance()), "cameraCrop.png")

    @JvmStatic
    fun getFileProviderAuthority() = WelraroApplication.getInstance().packageName + ".FileProvider"

    @JvmStatic
    fun getUriForFile(file: File): Uri = FileProvider.getUriForFile(WelraroApplication.getInstance(),
            getFileProviderAuthority(), file)


    @Suppress("DEPRECATION")
    private fun isStorageAvailable(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()
    }

    /**
     * externalCacheDir can be null even when storage looks available. The !! then throws, and the
     * catch falls back to the internal cache directory.
     */
    fun getCacheDirPath(context: Context): String {
        return if (isStorageAvailable()) {
            try {
                context.externalCacheDir!!.path
            } catch (e: Exception) {
                context.cacheDir.path
            }

        } else {
            context.cacheDir.path
        }
    }
}
