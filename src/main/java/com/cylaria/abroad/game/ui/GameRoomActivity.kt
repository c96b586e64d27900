/*
 * Runs the game room screen for the PluginInfo passed in the "bean" extra, and closes at once if
 * that extra is missing. It sets up a heartbeat controller, a chat adapter, the room notice, a
 * socket balance handler and a RoomGameManager, all keyed by the same roomId. EventBus handlers,
 * registered first in onCreate, pass game-ready events to the manager, open the top-up or login
 * flow, and push balance refreshes. Teardown happens in two steps: finish marks the heartbeat
 * destroyed, and onDestroy clears the room's audience cache and socket entry.
 */
package com.cylaria.abroad.game.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.cylaria.abroad.component.chat.BalanceHandler
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.model.RoomPluginInfo
import com.cylaria.abroad.component.dialog.UserInfoDialog
import com.cylaria.abroad.component.event.GameReadyEvent
import com.cylaria.abroad.component.event.IntStringPair
import com.cylaria.abroad.component.event.UserDataRefreshEvent
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.event.ShowTopUpEvent
import com.cylaria.abroad.component.share.FragmentProvider
import com.cylaria.abroad.component.utils.AudienceCache
import com.cylaria.abroad.component.utils.RoomNavigator
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity
import com.cylaria.abroad.dongbysdk.event.ShowLoginDialogEvent
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.socket.SocketManager
import com.cylaria.abroad.dongbysdk.socket.SocketSender
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import com.cylaria.abroad.game.R
import com.cylaria.abroad.game.databinding.GameLayoutBinding
import com.cylaria.abroad.game.wiget.ChatRoomAdapter
import com.cylaria.abroad.live.base.RoomHeartbeatController
import com.cylaria.abroad.live.dialog.TopUpDialog
import com.cylaria.abroad.live.room.RoomGameManager
import com.cylaria.abroad.live.room.GameSwitchBinder
import com.welraro.sdk.device.DisplayUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/entertainment/room")
class GameRoomActivity: BaseActivity<GameLayoutBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_game_room

    private var liveBaseController: RoomHeartbeatController? = null
    private var roomLiveManager: RoomGameManager? = null

    private var roomBean: PluginInfo? = null
    private var liveGameHelperLazy = lazy { TopUpDialog() }
    private val defaultRoomBeanLazy = lazy { UserInfoDialog() }
    private val shareServiceLazy = lazy {
        RoomNavigator.findRouteTarget("/share/main") as FragmentProvider?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
        roomBean = intent.getSerializableExtra("bean") as? PluginInfo
        // Every later roomBean!! depends on this check. Here liveBaseController is still null, so
        // the markDestroyed call in finish is skipped through its ?. call.
        if (roomBean == null) { finish(); return }
        binding.root.keepScreenOn = true

        // Stays null unless the bean is a RoomPluginInfo. The heartbeat controller and the chat
        // adapter both receive it either way.
        var roomHandler: String? = null
        if (roomBean is RoomPluginInfo) {
            roomHandler = (roomBean as RoomPluginInfo).roomHandler
            // Game area keeps a 4:3 ratio at full screen width
            binding.gameContainer.layoutParams =
                binding.gameContainer.layoutParams.apply {
                    width = DisplayUtils.getScreenWidth()
                    // Integer division, e.g. a screen width of 1080 gives a height of 810.
                    height = this.width * 3 / 4
                }
        }

        liveBaseController =  RoomHeartbeatController(roomBean!!.roomId, roomBean!!.id).apply {
            addCallback(this)
            setHandlerValue(roomHandler)
        }

        // The adapter is not kept in a field of this activity.
        ChatRoomAdapter(roomHandler, roomBean!!.roomId, binding.listView, binding.newsTips, binding.input).apply {
            addCallback(this)
        }

        binding.liveRoomNotice.loadRoom(roomBean!!.roomId)

        // Adds a BalanceHandler for this roomId. onDestroy drops the room again through
        // SocketManager.removeRoom.
        SocketManager.addInterpolator(roomBean!!.roomId, BalanceHandler())
        binding.closeButton.setOnClickListener { finish() }
        initGameWidgets()
        binding.gameModeSwitch.tag = 0
        // The switch gets tag 0 before bindGame receives it.
        GameSwitchBinder.bindGame(roomBean, binding.gameModeSwitch)
        binding.helpButton.setOnClickListener { RoomGameManager.getGame(roomBean?.roomId)?.onShowHelper() }
        binding.gameModeSwitch.setOnClickListener {
            // Clicks do nothing while no game is cached.
            if (AudienceCache.currentGame == null) return@setOnClickListener
            if (AudienceCache.currentGame?.switcherState == true) {
                binding.gameModeSwitch.isSelected = !binding.gameModeSwitch.isSelected
                // Toggles the mode. A current mode of 2 sends code 1, and any other mode, null
                // included, sends 2, paired with the cached game's roomId.
                val code = if (AudienceCache.currentGame?.mode == 2) 1 else 2
                sendMessage(IntStringPair(code, AudienceCache.currentGame?.roomId))
            } else {
                // Runs when switcherState is false or null. The switch's selected state stays
                // unchanged.
                ToastUtils.showToast(ResUtils.getString(com.cylaria.abroad.live.R.string.youxijinxinzhong_zanshiwufaqiehuan))
            }
        }
    }

    private fun initGameWidgets() {
        roomLiveManager = RoomGameManager(
            roomId = roomBean!!.roomId,
            binding.gameContainer
        ).apply { addCallback(this) }
        // Runs only after roomLiveManager has been assigned.
        RoomNavigator.openCreatorGame(RoomGameInfo(roomBean!!.roomId, roomBean))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(event: GameReadyEvent) {
        // If the manager was never created, the event is dropped.
        roomLiveManager?.handleEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(showEvent: ShowTopUpEvent) {
        // One TopUpDialog is created on the first event and reused for every later one.
        liveGameHelperLazy.value.showDialog(supportFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(refreshUserInfo: UserDataRefreshEvent) {
        // First tells the game to update its balance, then asks the server over the room socket to
        // refresh user info.
        sendMessage("updateGameBalance")
        SocketSender.send(roomBean!!.roomId, ".refreshUserinfo", RequestParams.factory.create())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverEvent(e: ShowLoginDialogEvent) {
        // The "/share/main" lookup runs once. If no provider is found, the plain login page opens
        // instead.
        if (shareServiceLazy.value == null) {
            RoomNavigator.openLogin(self)
        }else{
            shareServiceLazy.value?.enter(this)
        }
    }

    override fun finish() {
        // Runs before onDestroy, so the heartbeat is marked as soon as the screen starts closing.
        liveBaseController?.markDestroyed()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // roomBean is null only when onCreate finished early, and then there is nothing to clear.
        val bean = roomBean ?: return
        AudienceCache.clearRoom(bean.roomId)
        SocketManager.removeRoom(bean.roomId)
    }

}
