/*
 * Named group of P2pAnchor entries, as listed in ActivityData's list_info.
 */
package com.cylaria.abroad.p2p.room

import com.google.gson.annotations.SerializedName

class ItemGroup {

    @SerializedName("list")
    val list: ArrayList<P2pAnchor>? = null

    @SerializedName("name")
    val name: String = ""
}
