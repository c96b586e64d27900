/*
 * Anchor list data plus a follow count read from follow_num, with constants holding the fans and
 * follow values.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

open class FollowCountResponse : AnchorListData() {

    companion object {
        const val ACT_AT_FOLLOW = "fans"
        const val ACT_FOLLOW = "follow"
    }
    @SerializedName("follow_num")
    var count: Int = 0

}
