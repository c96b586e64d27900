/*
 * Holds the session configuration read from JSON by Gson through the SerializedName keys, with
 * nested Serializable types for notice durations, ticket windows, categories and level thresholds.
 * The companion keeps one shared bean in memory and mirrors it to CacheHelper under TAG.
 * getSessionBean loads the bean from that cache the first time it is needed, and the finder
 * helpers search its lists through getSessionBean. Each finder returns the first match, or null or
 * false when there is no session or the list is null. setStateProp alone uses getSessionBeanOrNew
 * and changes the matching props in place.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.CacheHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SessionBean : Serializable {

    @SerializedName("task_switch")
    var isShowTaskSystem: Boolean = false

    @SerializedName("share_rid")
    var pendingOpenRoomId: String? = null

    @SerializedName("level_permission")
    var levelPermission: LevelPermission? = null

    @SerializedName("bean_vip_list")
    var vipBeanGoods: java.util.ArrayList<VipPackage>? = null

    @SerializedName("vip_list")
    var vipGoods: java.util.ArrayList<VipPackage>? = null

    @SerializedName("vip_prop")
    var props: ArrayList<AuthorityInfo>? = null

    @SerializedName("chat_anchor_update_interval")
    var anchorPollInterval: Int = 0

    @SerializedName("chat_user_charge_interval")
    var userPollInterval: Int = 0

    @SerializedName("chat_heartbeat_response_timeout")
    var heartbeatResponseTimeout: Int = 0

    @SerializedName("onSystemBroadcastLifeTimeConfig")
    var noticeDurationBeans: ArrayList<NoticeDuration>? = null

    /**
     * Looked up by type through findNoticeDurationBeanByType, which returns the first entry with
     * that type; a stored duration of 5 reads as 5000.
     */
    class NoticeDuration : Serializable {
        @SerializedName("type")
        var type: Int = 0

        // Configured in seconds, read in milliseconds
        @SerializedName("duration")
        var duration: Long = 0
            get() = field * 1000
    }

    @SerializedName("hot_sms")
    var usefulPhrase: ArrayList<String>? = null

    // 注意, 这是给游戏间展示的
    @SerializedName("hot_sms_game")
    var usefulPhraseOfGame: ArrayList<String>? = null

    @SerializedName("login")
    var user: UserInfo? = null

    // The following intervals are configured in seconds and read in milliseconds
    @SerializedName("updateTime")
    var liveRoomAudienceUpdateTime: Int = 120
        get() = field * 1000

    /**
     * The setter stores the raw value while the getter multiplies it, so assigning 30 reads back
     * 30000, but assigning 30000 reads back 30000000.
     */
    @SerializedName("currentPeriodUpdateTime")
    var currentPeriodUpdateTime: Int = 30
        get() = field * 1000

    @SerializedName("bubbleUpdateTime")
    var bubbleUpdateTime: Int = 10
        get() = field * 1000

    @SerializedName("inviteCodeUrl")
    var inviteCodeUrl: String = ""

    @SerializedName("topUpWaringImageUrl")
    var topUpWaringImageUrl: String = ""

    @SerializedName("isShowAbout")
    var isShowAbout: Boolean = true

    @SerializedName("chatFilterVersion")
    var chatFilterVersion: Long = 1

    @SerializedName("anchor_rank_info")
    var anchorRankBannerBeans: ArrayList<RankBanner>? = null

    @SerializedName("anchor_category")
    var anchorCategory: ArrayList<AnchorCategory>? = null

    class AnchorCategory : Serializable {
        @SerializedName("name")
        var name: String = ""
        @SerializedName("type")
        var type: Int = 0
    }

    @SerializedName("comboCountList")
    var comboCountList: java.util.ArrayList<ComboCount>? = null
    @SerializedName("games")
    var games: java.util.ArrayList<PluginInfo>? = null
    @SerializedName("roomGames")
    var roomGames: ArrayList<RoomPluginInfo>? = null
    @SerializedName("payment")
    var payments: ArrayList<PluginConfig>? = null

    @SerializedName("showHeadlinesTicketTime")
    var showHeadlinesTicketTime: java.util.ArrayList<TicketTime>? = null

    @SerializedName("host_now")
    var hostNow: String = ""

    @SerializedName("host_replace")
    var hostReplace: String = ""

    @SerializedName("shareUrl")
    var shareUrl: String = ""

    @SerializedName("shareVideoUrl")
    var shareVideoUrl: String = ""

    @SerializedName("ignoreByCompressSize")
    var ignoreByCompressSize: Int = 400

    @SerializedName("location_info")
    var location: String = ""

    @SerializedName("trusteeship")
    var trusteeshipOrdinance: String = ""

    @SerializedName("p2pSwitch")
    var p2pSwitch: Int = 0

    @SerializedName("p2pPriceRule")
    var p2pPriceRule: String = ""

    @SerializedName("isSupportedSonic")
    var isSupportedSonic: Boolean = false
    @SerializedName("isUserOtherUpdater")
    var isUserOtherUpdater: Boolean = false
    @SerializedName("first_pay_activity_url")
    var firstPayActivityUrl: String = ""
    @SerializedName("lucky_money_rule_url")
    var luckyMoneyRuleUrl: String = ""
    @SerializedName("offerSignUp")
    var offerSignUp: Boolean = false // 是否开启注册送'Bean'

    /**
     * findShowableTicketTime returns the first window in the list that contains the current time.
     */
    class TicketTime : Serializable {
        @SerializedName("startTime")
        var start: Long = 0

        @SerializedName("endTime")
        var end: Long = 0

        // start and end are in seconds
        val isCouldShow: Boolean
            get() {
                // Milliseconds are divided down to whole seconds to match start and end, and both
                // bounds are inclusive: with start 100 and end 200, the ticket shows at 100 and at
                // 200.
                val nowTime = System.currentTimeMillis() / 1000
                return (start <= nowTime) && (end >= nowTime)
            }
    }

    /**
     * The class has a no-argument constructor, so these initial thresholds stay in place for any
     * key the JSON leaves out.
     */
    class LevelPermission : Serializable {
        @SerializedName("honoured_level")
        var honouredLevel: Int = 5
        @SerializedName("welcome_effect_level")
        var welcomeEffectLevel: Int = 15
        @SerializedName("chatNameColorsLevel")
        var chatNameColorsLevel: Int = 21
        @SerializedName("chatMessageColorsLevel")
        var chatMessageColorsLevel: Int = 22
    }

    companion object {
        /**
         * Key under which the bean is stored in and read from CacheHelper.
         */
        const val TAG: String = "Session"

        // Setting the cached bean also stores it in the persistent cache
        @JvmStatic
        var sessionBeanCache: SessionBean? = null
            set(value) {
                // The value goes to CacheHelper before the field is updated, and a null assignment
                // is passed on as well.
                CacheHelper.put(TAG, value)
                field = value
            }

        @JvmStatic
        fun getSessionBean(): SessionBean? {
            // The cache is read only while the field is null, and the loaded value goes through
            // the setter, so it is written back to CacheHelper. A cached object of another type
            // makes this cast throw.
            if (sessionBeanCache == null) {
                sessionBeanCache = CacheHelper.get(TAG) as SessionBean?
            }
            return sessionBeanCache
        }

        @JvmStatic
        fun getSessionBeanOrNew(): SessionBean {
            // A fresh bean is not cached, so each call returns a separate instance while no
            // session exists, and changes made to it are lost.
            return getSessionBean() ?: SessionBean()
        }

        @JvmStatic
        fun findGameBeanById(id: String): PluginInfo? {
            return getSessionBean()?.games?.firstOrNull { it.id == id }
        }

        @JvmStatic
        fun findRoomGameBeanById(id: String): RoomPluginInfo? {
            return getSessionBean()?.roomGames?.firstOrNull { it.id == id }
        }

        @JvmStatic
        fun findPaymentBeanByAlias(alias: String): PluginConfig? {
            return getSessionBean()?.payments?.firstOrNull { it.alias == alias }
        }

        fun hasGameWithRoomId(rid: String?): Boolean {
            // A null rid matches any game whose roomId is null, and the result is false when there
            // is no session or no games list.
            return getSessionBean()?.games?.firstOrNull { it.roomId == rid } != null
        }

        fun findShowableTicketTime(): TicketTime? {
            return getSessionBean()?.showHeadlinesTicketTime?.firstOrNull { it.isCouldShow }
        }

        @JvmStatic
        fun findNoticeDurationBeanByType(type: Int): NoticeDuration? {
            return getSessionBean()?.noticeDurationBeans?.firstOrNull { it.type == type }
        }

        // Applies the state to every prop with the id; returns the one whose own state matches
        @JvmStatic
        fun setStateProp(id: String?, state: Int): AuthorityInfo? {
            // A null id returns null without touching any prop.
            id ?: return null
            var selfProp: AuthorityInfo? = null
            // With no session, this runs on a new bean whose props is null, so nothing changes and
            // null is returned.
            getSessionBeanOrNew().props?.forEach {
                if (it.unionId == id) {
                    it.showState = state
                    // Every prop with the id gets the new showState even when it is not returned.
                    // If several props also match on selfState, the last one in the list is the
                    // one returned.
                    if (it.selfState == state) {
                        selfProp = it
                    }
                }
            }
            return selfProp
        }
    }
}
