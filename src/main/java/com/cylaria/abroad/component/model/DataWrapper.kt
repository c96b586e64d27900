/*
 * Generic Gson envelope that pairs a payload of type T with an integer type tag, which defaults to
 * 1 when absent. AvatarRoom is one such payload.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class DataWrapper<T> {

    @SerializedName("data")
    var data: T? = null
        private set

    @SerializedName("type")
    var type: Int = 1
        private set

    class AvatarRoom {

        @SerializedName("avatar")
        var avatar: String? = null
            private set

        @SerializedName("roomId")
        var roomId: String? = null
            private set
    }
}
