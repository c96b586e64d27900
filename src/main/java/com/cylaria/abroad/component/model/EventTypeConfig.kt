/*
 * Holds a single event type read from the etype key, set to 1 by default.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

class EventTypeConfig {

    @SerializedName("etype")
    val eventType = 1

    companion object
}
