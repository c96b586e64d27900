/*
 * Dialog cancel listener whose handler takes no action.
 */
package com.cylaria.abroad.p2p.connect

import android.content.DialogInterface

internal object DialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface?) {
    }
}
