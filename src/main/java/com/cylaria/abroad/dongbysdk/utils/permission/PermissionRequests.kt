/*
 * Gives callers one entry point per set of runtime permissions (phone state, camera, audio,
 * storage) and holds the denial messages PermissionHelper shows. Each request method builds an
 * array of Manifest permissions and passes it with the listener through dispatchRequest to
 * PermissionHelper.requestPermissions.
 */
package com.cylaria.abroad.dongbysdk.utils.permission

import android.Manifest
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateCallback
import com.cylaria.abroad.dongbysdk.utils.ResUtils

import kotlin.jvm.JvmStatic

object PermissionRequests {

    /**
     * Built once when the object is first used, with the app name read from resources at that
     * time; only camera, write storage and phone state have entries, so RECORD_AUDIO and
     * READ_EXTERNAL_STORAGE add no line to the denial dialog.
     */
    val permissionMessages = hashMapOf(
            Manifest.permission.CAMERA to "无法拍照，请将\"${ResUtils.getString(R.string.app_name)}\"的拍照权限设置为允许",
            Manifest.permission.WRITE_EXTERNAL_STORAGE to "无法操作，请将\"${ResUtils.getString(R.string.app_name)}\"存储权限设置为允许",
            Manifest.permission.READ_PHONE_STATE to "无法操作，请将\"${ResUtils.getString(R.string.app_name)}\"读取手机状态信息权限设置为允许"
    )

    /**
     * Wraps the permissions and listener in a new PermissionHelper.PermissionRequest; in this code
     * the listener is called only on grant, with true.
     */
    private fun dispatchRequest(
            permissions: Array<String>,
            listener: StateCallback
    ) {
        PermissionHelper.requestPermissions(PermissionHelper.PermissionRequest(permissions, listener))
    }

    /** 读取 IMEI 所需的权限 */
    @JvmStatic
    fun requestImei(listener: StateCallback) {
        // @JvmStatic lets Java call these as static methods on PermissionRequests without going
        // through INSTANCE.
        dispatchRequest(arrayOf(Manifest.permission.READ_PHONE_STATE), listener)
    }

    /** 使用相机所需的权限 */
    @JvmStatic
    fun requestCamera(listener: StateCallback) {
        dispatchRequest(arrayOf(Manifest.permission.CAMERA), listener)
    }

    /** 使用录音所需的权限 */
    @JvmStatic
    fun requestRecord(listener: StateCallback) {
        dispatchRequest(
            arrayOf(Manifest.permission.RECORD_AUDIO),
            listener
        )
    }

    /** 使用相机和录音所需的权限 */
    @JvmStatic
    fun requestCameraAndRecord(listener: StateCallback) {
        dispatchRequest(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                listener
        )
    }

    /** 相机、录音和写存储所需的权限 */
    @JvmStatic
    fun requestCameraAndRecordWriteExternalStorage(listener: StateCallback) {
        // All three are asked in one request, so denying any of them shows a single dialog
        // covering the denied ones.
        dispatchRequest(
                arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                listener
        )
    }

    /** 存储所需的权限（仅写） */
    @JvmStatic
    fun requestWriteExternalStorage(listener: StateCallback) {
        dispatchRequest(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                listener
        )
    }

    /** 存储所需的权限（读写） */
    @JvmStatic
    fun requestWriteExternalAndReadExternal(listener: StateCallback) {
        dispatchRequest(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                listener
        )
    }

    /** 存储所需的权限（仅读） */
    @JvmStatic
    fun requestReadExternalStorage(listener: StateCallback) {
        dispatchRequest(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                listener
        )
    }
}
