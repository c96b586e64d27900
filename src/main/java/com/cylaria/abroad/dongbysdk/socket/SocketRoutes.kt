/*
 * Holds a fixed lookup table from socket route or event names to a SocketRoute. Each SocketRoute
 * carries an optional listener name and any number of integer message types. Entries are built
 * through create, which spreads its varargs into the SocketRoute constructor. They are kept in a
 * LinkedHashMap, so iteration follows the listing order.
 */
package com.cylaria.abroad.dongbysdk.socket

/**
 * Socket 路由表：路由/事件名 → 监听器名及消息类型。
 */
object SocketRoutes {

    /**
     * type is an IntArray and may hold several codes, as for ".sendGiftV2" with 3 and 28. listener
     * is null for routes listed without a handler name.
     */
    class SocketRoute(
        val listener: String?,
        vararg val type: Int
    )

    /**
     * Lookups need the exact key, including any leading dot and its case, as in ".NoTalking".
     * Types do not map back to a single route: 28 appears under ".sendGiftV2" and
     * ".sendBackpackGift", 11 under two broadcast events, and 47 under two guard entries. The key
     * ".gameRequest" occurs twice, and linkedMapOf keeps the later value, create(null, -15), at
     * the key's first position in iteration order.
     */
    val routes: LinkedHashMap<String, SocketRoute> = linkedMapOf(
        ".onlineList"           to create("onOnlineList", 22),
        "onWelcome"             to create("onWelcome", 2),
        ".send"                 to create("onSend", 4),
        "onBroadcastTop"        to create("onBroadcastTop", 11),
        "onSystemBroadcast"     to create("onSystemBroadcast", 11),
        ".threeList"            to create("onThreeList", 23),
        ".onlineGold"           to create(null, 58),
        "onBuyGuard"            to create("onBuyGuard", 47),
        ".sendGiftV2"           to create("onSendGift", 3, 28),
        ".sendBackpackGift"     to create(null, 28),
        ".buyGuardV2"           to create(null, 47),
        ".anchorOnline"         to create("onAnchorOnline", 54),
        ".getAnchorCdn"         to create("onAnchorCdn", 50),
        ".knightList"           to create(null, 48),
        ".pushAnchorMsg"        to create("onPushAnchorMsg", 55),
        ".closeAnchor"          to create("onCloseAnchor", 21),
        ".NoTalking"            to create("onNoTalking", 6),
        ".FreeTalking"          to create("onFreeTalking", 7),
        ".getKnightInfo"        to create(null, 49),
        ".addUserRoom"          to create(null, 85),
        ".kickUserRoom"         to create(null, 86),
        ".kickUser"             to create(null, 88),
        ".rankBanner"           to create("onRankBanner", 72),
        "checkUserStatus"       to create("onCheckUserStatus", 0),
        "onLiveMessage"         to create("onLiveMessage", 24),
        ".gameRequest"          to create(null, -1, -2, -3, -4),
        "onPorkGameStatus"      to create("onPorkGameStatus", -6),
        "onPorkGameSucess"      to create("onPorkGameSucess", -7),
        "onAllBetRecord"        to create("onAllBetRecord", -5),
        ".heartbeat"            to create(null, 59),
        "onThumbupMessage"      to create("onThumbupMessage", 61),
        "onWarningMessage"      to create("onWarningMessage", 64),
        "onPropResult"          to create("onPropResult", 65),
        "onSendUserInfo"        to create("onSendUserInfo", 71),
        ".updateBackpackGift"   to create(null, 40),
        "onAnchorGameMsg"       to create("onAnchorGameMsg", 62),
        "onAllRoomNotice"       to create("onAllRoomNotice", 63),
        "onGameStatus"          to create("onGameStatus", -11),
        "onGameSendGold"        to create("onGameSendGold", -23),
        ".gameRequest"          to create(null, -15),
        ".reqRepeat"            to create(null, -14),
        ".reqInit"              to create(null, -13),
        ".reqScoreGold"         to create(null, -20),
        "onResultInChat"        to create("onResultInChat", -12),
        "onWinScore"            to create("onWinScore", -16),
        "onGuessGameResponse"   to create("onGuessGameResponse", -8, -9, -10),
        "onRoomRedPacketAward"  to create("onRoomRedPacketAward", 74),
        "onRoomRedPacketAwardList" to create("onRoomRedPacketAwardList", 75),
        "onCreateRoomRedPacket" to create("onCreateRoomRedPacket", 76),
        "onAddRoomRedPacketExp" to create("onAddRoomRedPacketExp", 77),
        "onRoomRedPacketLottery" to create("onRoomRedPacketLottery", 78),
        "onRedPacketRank"       to create("onRedPacketRank", 81),
        "onBarrageInfo"         to create("onBarrageInfo", 79),
        "onBarrageMessage"      to create("onBarrageMessage", 80),
        "onCallStatus"          to create("onCallStatus", 82),
        "onTaskStatus"          to create("onTaskStatus", 83),
        "onGuestBrowser"        to create("onGuestBrowser", 84),
        "onP2pNotInRoom"        to create("onP2pNotInRoom", 87)
    )

    /**
     * The spread operator passes a copy of type, so each SocketRoute holds its own array. Passing
     * no types is allowed and gives an empty array.
     */
    fun create(listener: String?, vararg type: Int): SocketRoute =
        SocketRoute(listener, *type)
}
