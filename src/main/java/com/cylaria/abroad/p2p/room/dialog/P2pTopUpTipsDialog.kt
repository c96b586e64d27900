/*
 * A warning-style dialog whose confirm button opens the /mine/top_up route through RoomNavigator,
 * using the dialog's context.
 */
package com.cylaria.abroad.p2p.room.dialog

import com.cylaria.abroad.component.dialog.WarningDialog
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.p2p.R

class P2pTopUpTipsDialog : WarningDialog() {

    override fun getLayoutId() = R.layout.dialog_p2p_top_up_tips

    override fun setupViews() {
        super.setupViews()
        confirmView?.setOnClickListener {
            RoomNavigator.buildRoute("/mine/top_up").navigation(context)
        }
    }
}
