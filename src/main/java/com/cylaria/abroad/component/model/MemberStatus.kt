/*
 * Adds guardian, muted, contribution, car and first-pay-reward fields to UserInfo. LiveRoomInfo
 * and OfferInfo build on this class.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

open class MemberStatus : UserInfo() {

    @SerializedName("knight")
    var isGuardian = false

    @SerializedName("talk_status")
    var isGag = false

    @SerializedName("contribution_val")
    var contributionValues = "0"

    @SerializedName("car_id")
    var carId: String? = null

    @SerializedName("is_got_first_pay_reward")
    var isGotFirstPayReward = false
}
