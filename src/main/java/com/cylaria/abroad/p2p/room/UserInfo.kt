/*
 * Serializable Gson model of a user's nickname, head image and label; UserInfoList returns it page
 * by page.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserInfo: Serializable {

    @SerializedName("nickname")
    var nickName: String = ""

    @SerializedName("head_image")
    var avatar: String = ""

    @SerializedName("label")
    var label: String = ""
}
