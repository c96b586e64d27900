/*
 * Follow-count model that adds a follow_list string; ACTION_ADD and ACTION_DELETE hold the two
 * action values.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class FollowActionRequest : FollowCountResponse() {

    @SerializedName("follow_list")
    var followList: String = ""

    companion object {
        const val ACTION_ADD = "add"
        const val ACTION_DELETE = "delete"
    }
}
