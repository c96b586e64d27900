/*
 * Single-flag model saying whether a live is on; it is false when the key is missing.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class LiveStatus {

    @SerializedName("isLive")
    val isLive: Boolean = false
}
