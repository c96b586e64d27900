/*
 * Asks for runtime permissions through AndPermission and, on denial, shows a dialog that explains
 * them and links to the app's system settings page. A grant ends in the caller's callback with
 * true. A denial goes to showDenialDialog, which builds its text from
 * PermissionRequests.permissionMessages and stores a new PermissionRequest for the denied
 * permissions in currentRequest. The dialog is built on ActivityStack's top activity, so an
 * activity must be on top when a denial arrives.
 */
package com.cylaria.abroad.dongbysdk.utils.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.ActivityStack
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.StateCallback
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.yanzhenjie.permission.AndPermission

object PermissionHelper {

    fun requestPermissions(event: PermissionRequest) {
        // The application context starts the request, so no activity is needed to ask; onDenied
        // receives the list of permissions that were denied.
        AndPermission.with(WelraroApplication.getInstance())
            .permission(event.permission)
            .onGranted { event.callback?.onComplete(true) }
            .onDenied { showDenialDialog(it) }
            .start()
    }

    /**
     * Pairs the permissions asked for with the callback told of the result; callback is var so a
     * newer request can detach it.
     */
    class PermissionRequest(val permission: Array<String>, var callback: StateCallback?)

    private var currentRequest: PermissionRequest? = null

    /**
     * Clears the previous request's callback so it no longer holds that listener, then makes
     * request the current one.
     */
    private fun replaceRequest(request: PermissionRequest) {
        currentRequest?.callback = null
        currentRequest = request
    }

    /**
     * Built anew on each denial, against whichever activity is on top then. The settings button
     * looks up the top activity again when it is clicked.
     */
    private val settingsDialog: AlertDialog
        get() = AlertDialog
                .Builder(ActivityStack.topActivity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setNegativeButton("去设置") { _, _ ->
                    openAppSettings(ActivityStack.topActivity!!)
                }
                .setNeutralButton("取消") { _, _ -> }
                .create()

    private fun showDenialDialog(permissions: List<String>) {
        val messageBuilder = StringBuilder()
        // A newline follows each message unless it is the last permission; e.g. denied CAMERA and
        // WRITE_EXTERNAL_STORAGE give two lines.
        permissions.forEachIndexed { index, permission ->
            val message = PermissionRequests.permissionMessages[permission]
            message?.let {
                messageBuilder.append(message)
                if (index < permissions.size - 1) {
                    messageBuilder.append('\n')
                }
            }
        }

        // Empty when no denied permission has an entry, e.g. RECORD_AUDIO alone, so this generic
        // text is shown instead.
        if (messageBuilder.isEmpty()) {
            messageBuilder.append("无法操作，请将\"${ResUtils.getString(R.string.app_name)}\"所需的权限设置为允许")
        }

        // The new request takes the callback of the current request, read before replaceRequest
        // clears it.
        replaceRequest(PermissionRequest(permissions.toTypedArray(), this.currentRequest?.callback))

        val dialog = settingsDialog
        dialog.setMessage(messageBuilder)
        // Not cancelable, so back presses and outside touches don't dismiss it; only its two
        // buttons close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun openAppSettings(context: Activity) {
        try {
            context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:${context.packageName}"))
            )
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
            // If no activity handles this app's details screen, opens the general list of
            // applications instead.
            context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
        }
    }
}
