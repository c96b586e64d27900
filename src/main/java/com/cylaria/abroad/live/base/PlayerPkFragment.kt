/*
 * Fragment that plays two streams, in frameLayoutFirst and frameLayoutSecond. It follows the same
 * lifecycle as the single-player fragment: players start when the fragment is ready, both stop on
 * a CallRoomMarker event, and both get start again on the next onResume2 only if that event
 * arrived.
 */
package com.cylaria.abroad.live.base

import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.event.CallRoomMarker
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment
import com.cylaria.abroad.live.R
import com.cylaria.abroad.live.binding.PlayContainersBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerPkFragment: BindingFragment<PlayContainersBinding>(){
    /**
     * One flag is shared by both players, so a single event stops both and a single resume
     * restarts both.
     */
    private var resumeFlag = false
    private var player1:VideoPlayer? = null
    private var player2:VideoPlayer? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_player_pk
    }


    override fun onPrepare() {
        registerEventBus()
    }
    fun initPlayers(anchor: LiveRoomInfo?, anchor2: LiveRoomInfo?){
        runWhenReady{
            // Each anchor is checked on its own, so a null second anchor still lets the first
            // stream play.
            if (anchor!=null){
                player1 = VideoPlayer(getBinding().frameLayoutFirst, anchor, getToken()).apply { start() }
            }
            if (anchor2!=null){
                player2 = VideoPlayer(getBinding().frameLayoutSecond, anchor2, getToken()).apply { start() }
            }
        }

    }

    override fun addIdleHandler2() {
        onPrepare()
    }

    override fun onResume2() {
        super.onResume2()
        if(resumeFlag){
            resumeFlag = false
            player1?.start()
            player2?.start()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: CallRoomMarker){
        resumeFlag = true
        player1?.stop()
        player2?.stop()
    }

    override fun onPreDestroy() {
        player1?.stop()
        player2?.stop()
    }
}
