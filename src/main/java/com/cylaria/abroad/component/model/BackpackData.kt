/*
 * Backpack response: a nullable list of items, each a gift id and a count, with the count read
 * from the key spelled "acount".
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class BackpackData {

    @SerializedName("backpack")
    val items: List<BackpackItem>? = null

    class BackpackItem {

        @SerializedName("gift_id")
        val giftId: Int = 0

        @SerializedName("acount")
        val count: Int = 0

    }

}
