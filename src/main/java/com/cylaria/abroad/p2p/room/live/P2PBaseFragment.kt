/*
 * Base fragment for the one-to-one live room screens: creating one sets RoomState.inCall, and its
 * helpers read the role and anchor room info from the hosting P2PLiveActivity.
 */
package com.cylaria.abroad.p2p.room.live

import android.databinding.ViewDataBinding
import android.os.Bundle
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.p2p.room.P2PLiveActivity
import com.cylaria.abroad.p2p.room.RoomState

open class P2PBaseFragment<VM : ViewDataBinding> : BindingFragment<VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RoomState.inCall = true
    }

    override fun onPrepare() {
        super.onPrepare()
    }

    /**
     * Falls back to role 2 whenever the context is not a P2PLiveActivity, including while detached
     * and the context is null.
     */
    fun getRole(): Int {
        return (context as? P2PLiveActivity)?.getState() ?: 2
    }

    fun getLiveRoomInfo(): LiveRoomInfo {
        // The loop returns on its first pass, so it acts as an if; any other host gets an empty
        // LiveRoomInfo.
        while (context is P2PLiveActivity) {
            return (context as P2PLiveActivity).getAnchor()
        }
        (context as? P2PLiveActivity)?.finish()
        return LiveRoomInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
