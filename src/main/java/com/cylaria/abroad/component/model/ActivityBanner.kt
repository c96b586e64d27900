/*
 * Gson-mapped activity banner with picture, link and a title that has a fixed default; equality
 * and hashing rest only on the id.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class ActivityBanner {

    @SerializedName("id")
    private val id: String = ""

    @SerializedName("pic_new")
    val picNew: String = ""

    @SerializedName("url")
    val url: String = ""

    @SerializedName("title")
    val title = "活动详情"


    /**
     * Banners with the same id are equal, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ActivityBanner) {
            id == other.id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
