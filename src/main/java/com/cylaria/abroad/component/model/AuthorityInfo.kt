/*
 * Models an authority record parsed from JSON by Gson, along with two nested payload classes. The
 * getters for global and unionId fall back to values derived from id when the JSON leaves them
 * out. AuthorityExtra extends ChatMessage, and its private authority reference is reached only
 * through its set/get pair.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AuthorityInfo : Serializable {

    class AuthorityExtra : ChatMessage() {

        @SerializedName("showtext")
        val showText: String? = null

        @SerializedName("unionId")
        val unionId: String? = null

        @SerializedName("showState")
        val showState: Int = 0

        @SerializedName("animId")
        val animId: String? = null

        @SerializedName("gameData")
        val gameData: GameData? = null

        private var authority: AuthorityInfo? = null

        @SerializedName("isStayingAtRoom")
        val isStayingAtRoom: Boolean = true

        fun setAuthority(authority: AuthorityInfo?) {
            this.authority = authority
        }

        fun getAuthority(): AuthorityInfo? {
            return authority
        }
    }

    class GameData {
        @SerializedName("data")
        val data: String? = null

        @SerializedName("isInit")
        val isInit: Boolean = false
    }

    companion object {
        /**
         * Each constant is a distinct power of two, so any combination has a unique sum, such as
         * VIP plus SVIP giving 12.
         */
        const val ORDINAL = 2
        const val VIP = 4
        const val SVIP = 8
        const val ANCHOR_TO_USER = 16
        const val USER_TO_ANCHOR = 32
    }

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("color")
    var color: String? = null

    @SerializedName("global")
    var global: Boolean? = null
        get() {
            // A null parsed value is replaced by a comparison of id with "2". So id "2" reads as
            // true, and any other id, including null, reads as false.
            return field ?: (id == "2")
        }

    @SerializedName("scope")
    var scope: Int = 0

    @SerializedName("selfState")
    var selfState: Int = 0

    @SerializedName("showState")
    var showState: Int = 0

    /**
     * Stays ".authority" whenever the JSON has no "action" key.
     */
    @SerializedName("action")
    var action: String = ".authority"

    @SerializedName("unionId")
    var unionId: String? = null
        get() {
            // Reads fall back to id when no unionId was parsed, so the result is null only when
            // both are null.
            return field ?: id
        }
}
