/*
 * One Gson-mapped red packet record pairing a sender's MemberStatus with an award GiftInfo.
 */
package com.cylaria.abroad.live.effect

import com.cylaria.abroad.component.model.MemberStatus
import com.google.gson.annotations.SerializedName

class RedPacketEntry {
    @SerializedName("mSender")
    val sender: MemberStatus? = null
    @SerializedName("mAward")
    val award: GiftInfo? = null
}
