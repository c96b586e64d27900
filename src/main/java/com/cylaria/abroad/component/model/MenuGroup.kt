/*
 * Models a category name with a list of menu items, all parsed by Gson. Each item has an icon, a
 * mutable title and four optional lists. Every list stays null when its key is missing, and
 * MenuItem is open to subclassing.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class MenuGroup {

    open class MenuItem {

        @SerializedName("icon")
        val icon: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        val description: ArrayList<String>? = null

        @SerializedName("formatPosition")
        val formatPosition: ArrayList<Int>? = null

        @SerializedName("action")
        val action: ArrayList<String>? = null

        @SerializedName("status")
        val status: ArrayList<Int>? = null
    }

    @SerializedName("category")
    val category: String? = null

    @SerializedName("list")
    val list: ArrayList<MenuItem>? = null
}
