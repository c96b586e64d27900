/*
 * Dialog button listener whose click handler takes no action.
 */
package com.cylaria.abroad.p2p.connect

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
    }
}
