/*
 * A title with a list of users. Each user's avatar is private and has no accessor in this class.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class TitledUserList {

    class UserItem {

        @SerializedName("avatar")
        private val avatar = ""

        @SerializedName("name")
        val name = ""
    }

    @SerializedName("users")
    val users: ArrayList<UserItem>? = null

    @SerializedName("title")
    val title = ""
}
