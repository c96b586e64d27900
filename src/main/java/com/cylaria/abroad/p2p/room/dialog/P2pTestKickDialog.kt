/*
 * A test dialog that makes the current user leave the room again and again on a timer. Pressing
 * kick parses the interval, cancels any earlier loop and posts a Runnable. The Runnable calls
 * RoomManager.leaveRoom and reposts itself, and dismissing the dialog removes it so the loop ends.
 */
package com.cylaria.abroad.p2p.room.dialog

import android.content.DialogInterface
import com.cylaria.abroad.component.dialog.BaseWheelDialog
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.p2p.R
import com.cylaria.abroad.p2p.binding.RoomKickBaseBinding
import com.cylaria.abroad.p2p.room.RoomManager

class P2pTestKickDialog : BaseWheelDialog<RoomKickBaseBinding>() {

    override fun getLayoutId() = R.layout.dialog_p2p_test_kick

    private var pendingKick: Runnable? = null

    override fun setupViews() {
        binding.kick.setOnClickListener {
            // The room id field holds the repeat interval in milliseconds
            var delay = binding.roomId.text.toString().trim()
            val userId = binding.userId.text.toString().trim()
            // A blank field means an interval of 0, so each run reposts at once. Non-numeric input
            // ends the click without changing anything.
            if (delay.isBlank()) delay = "0"
            val interval = delay.toLongOrNull() ?: return@setOnClickListener
            // Removing the previous Runnable first keeps only one loop running when kick is
            // pressed again.
            pendingKick?.let { getFrameworkHelper().removeCallbacks(it) }
            ToastUtils.showStringToast("每隔 $delay 毫秒请求kick user")
            pendingKick = object : Runnable {
                override fun run() {
                    RoomManager.leaveRoom(null)
                    // Reposting itself with the same interval is what makes the request repeat
                    // until the callback is removed.
                    getFrameworkHelper().postDelayed(this, interval)
                }
            }
            getFrameworkHelper().post(pendingKick!!)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        pendingKick?.let { getFrameworkHelper().removeCallbacks(it) }
    }
}
