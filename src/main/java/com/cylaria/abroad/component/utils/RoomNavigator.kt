/*
 * Sends the user to rooms and pages through ARouter paths. enterRoom, forceEnterRoom,
 * enterRoomById and enterRoomAsAudience all end in navigateRoomInternal. It tries, in order, an
 * entertainment room for the room id, a game plugin, a refusal for the user's own room, the live
 * page, then the anchor profile. enterRoom and forceEnterRoom share a one-second tap gate, and
 * enterRoomById loads the anchor over the network through fetchAnchor first.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import android.support.annotation.CheckResult
import android.support.v4.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.cylaria.abroad.component.R
import com.cylaria.abroad.component.model.LiveRoomInfo
import com.cylaria.abroad.component.model.PluginInfo
import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.model.RoomUsersResponse
import com.cylaria.abroad.component.event.RoomGameInfo
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.component.share.InitProvider
import com.cylaria.abroad.component.share.StartupProvider
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.GsonUtils
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import java.io.IOException

object RoomNavigator {

    /**
     * Shared by enterRoom and forceEnterRoom; starting at 0 lets the first tap through.
     */
    private var lastClickTime: Long = 0

    private fun navigateRoomInternal(context: Context?, anchor: LiveRoomInfo?, pkAnchor: LiveRoomInfo?, forceLive: Boolean) {
        if (anchor == null) return
        // An entertainment room bound to this room id wins over every other route.
        val entertainment = SessionBean.findRoomGameBeanById(anchor.roomId)
        if (entertainment != null) {
            enterEntertainmentRoom(context, entertainment)
            return
        }
        // The room-id check only gates the lookup, which uses gameId; if no plugin is found,
        // routing falls through.
        if (SessionBean.hasGameWithRoomId(anchor.roomId)) {
            val plugin = SessionBean.findGameBeanById(anchor.gameId)
            if (plugin != null) {
                enterEntertainmentRoom(context, plugin)
                return
            }
        }
        // Checked here too because forceEnterRoom, enterRoomById and enterRoomAsAudience skip the
        // check that enterRoom makes.
        if (anchor.roomId == UserManager.getUserId()) {
            ToastUtils.showToast(ResUtils.getString(R.string.wufajinruzijidezhibojian))
            return
        }

        // Records the anchor as recent and sets AudienceCache.roomId before opening the live page.
        // pkAnchor is added only when it is non-null.
        fun launchLive() {
            UserManager.addRecentAnchor(anchor.roomId)
            AudienceCache.roomId = anchor.roomId
            ARouter.getInstance().build("/live/index")
                .withSerializable("anchor", anchor)
                .apply { if (pkAnchor != null) withSerializable("pkAnchor", pkAnchor) }
                .withString("target", "/live/operation")
                .navigation(context)
        }
        // A live anchor always opens the live page. An offline one is handled only when context is
        // a FragmentActivity: it goes live when forceLive is set and to the profile page
        // otherwise.
        if (anchor.isLiving) {
            launchLive()
        } else if (context is FragmentActivity) {
            if (forceLive) {
                launchLive()
            } else {
                buildRoute("/video_play/anchor_profile")
                    .withSerializable("anchor_bean", anchor)
                    .navigation(context)
            }
        }
    }

    @JvmStatic
    fun <T> findRouteTarget(url: String): T? {
        // Returns what navigation() yields for url, cast to T, or null.
        return ARouter.getInstance().build(url).navigation() as? T
    }

    @JvmStatic
    fun openLogin(context: Context?) = findRouteTarget<StartupProvider>("/login/main")?.start(context)

    @JvmStatic
    @CheckResult
    fun buildRoute(url: String): Postcard = ARouter.getInstance().build(url)

    // Lets through at most one tap per second
    private fun isClickAllowed(): Boolean {
        // Example: with lastClickTime at 10000, a tap at 10900 is refused because 900 is not above
        // 1000. A tap at 11001 passes and becomes the new reference. Refused taps leave the
        // reference unchanged.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    @JvmStatic
    fun enterEntertainmentRoom(context: Context?, entertainment: PluginInfo?) {
        if (context == null || entertainment == null) return
        // A level equal to levelLimit is let in.
        if (UserManager.getCurrentUser().wealthLevel < entertainment.levelLimit) {
            ToastUtils.showToast("${entertainment.levelLimit}级以上才能进入")
            return
        }
        ARouter.getInstance().build("/entertainment/room")
            .withSerializable("bean", entertainment)
            .navigation(context)
    }

    @JvmStatic
    fun enterRoom(context: Context?, anchor: LiveRoomInfo?) {
        // The tap gate runs before the null checks, so even a call with null arguments uses up the
        // one-second window.
        if (!isClickAllowed()) return
        if (context == null || anchor == null) return
        if (anchor.roomId == UserManager.getUserId()) {
            ToastUtils.showToast(ResUtils.getString(R.string.wufajinruzijidezhibojian))
            return
        }
        navigateRoomInternal(context, anchor, null, false)
    }

    @JvmStatic
    fun forceEnterRoom(context: Context?, anchor: LiveRoomInfo?) {
        if (!isClickAllowed()) return
        if (context == null || anchor == null) return
        navigateRoomInternal(context, anchor, null, true)
    }

    @JvmStatic
    fun enterRoomById(context: Context?, uid: String?, isForceInto: Boolean) {
        // No tap gate applies here; a null uid returns inside fetchAnchor before any request, so
        // block is not called.
        fetchAnchor(context, uid) { bean ->
            if (bean != null && context != null) {
                navigateRoomInternal(context, bean, null, isForceInto)
            }
        }
    }

    @JvmStatic
    fun enterRoomAsAudience(context: Context?, anchor: LiveRoomInfo?) {
        if (context == null) return
        // A null anchor is passed on and stopped in navigateRoomInternal; forceLive is always
        // true.
        navigateRoomInternal(context, anchor, null, true)
    }

    /**
     * Builds the postcard only; the caller calls navigation.
     */
    fun getP2pLivePostcard(anchor: LiveRoomInfo?): Postcard {
        return ARouter.getInstance().build("/p2p/live_index")
            .withSerializable("anchor", anchor)
            .withString("target", "/p2p/live_operation")
    }

    fun getP2pRecordPostcard(anchor: LiveRoomInfo?): Postcard {
        return ARouter.getInstance().build("/p2p/live_index")
            .withSerializable("anchor", anchor)
            .withString("target", "/p2p_anchor/record_operation")
    }

    @JvmStatic
    fun fetchAnchor(context: Context?, roomId: String?, block: (LiveRoomInfo?) -> Unit) {
        if (roomId == null) return
        // Requests the room by uid with a loading dialog and no login requirement.
        val call = "/user/find_room.php".newRequest {
            addParam("uid", roomId)
            withDialog()
            withoutLogin()
        }.attachContext(context)
        call.execute(object : LoadCallback {
            override fun onResult(result: Boolean, rawData: String?, error: IOException?) {
                reportResult(rawData, error)
                if (result) {
                    val response = GsonUtils.fromJson5(rawData, RoomUsersResponse::class.java)
                    // block receives only a non-null anchor. A failed resultState shows the server
                    // description instead, and block is not called.
                    if (response.resultState) {
                        response.anchor?.let { block.invoke(it) }
                    } else {
                        ToastUtils.showMessageToast(response.description)
                    }
                } else {
                    // Transport failures pass the IOException to the call's errorCallback, if one
                    // is set.
                    error?.let { call.errorCallback?.invoke(it) }
                }
                // successCallback runs after every result, successful or not.
                call.successCallback?.invoke()
            }
        })
        // Registers a handler that calls block with null on error.
        call.onError { block.invoke(null) }
    }

    fun openCreatorGame(createGameEvent: RoomGameInfo) {
        // Stores the game in AudienceCache before handing the event to the provider, which is set
        // up with the application instance.
        AudienceCache.currentGame = createGameEvent.gameBean
        findRouteTarget<InitProvider>("/play/creator")?.setup(WelraroApplication.getInstance(), createGameEvent)
    }

}
