/*
 * Anchor list data whose follow_list key holds live room entries, and stays null when absent.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class FollowListResponse : AnchorListData() {

    @SerializedName("follow_list")
    var followList: ArrayList<LiveRoomInfo>? = null
}
