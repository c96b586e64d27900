package com.cylaria.abroad.component.utils

import com.cylaria.abroad.component.model.AudienceListResponse
import com.cylaria.abroad.component.model.GoldBalance
import com.cylaria.abroad.component.model.MarketInfo

/**
 * The live room's requests over its room socket; each callback gets the reply parsed.
 */
object LiveRoomRequests {

    /** Buys a guard of the room's anchor for the given months. */
    @JvmStatic
    fun buyGuardV2(roomId: String, months: Int, callBack: (GoldBalance) -> Unit) =
        sendRequest(".buyGuardV2".createRequest { addIntParam("month", months) }.withTag(roomId), callBack)

    /** The room's three gift-rank lists and the user's guard state. */
    @JvmStatic
    fun fetchThreeList(roomId: String, callBack: (MarketInfo) -> Unit) =
        sendRequest(".threeList".createRequest().withTag(roomId), callBack)

    /** The room's online audience, then its guards and knights. */
    @JvmStatic
    fun fetchOnlineAndKnightLists(roomId: String, online: (AudienceListResponse) -> Unit, knights: (AudienceListResponse) -> Unit) {
        sendRequest(".onlineList".createRequest().withTag(roomId), online)
        sendRequest(".knightList".createRequest().withTag(roomId), knights)
    }
}
