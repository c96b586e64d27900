/*
 * Serializable plugin description read by Gson: ids, names, URLs and images, bet options with an
 * animation flag, and flags for auto-closing the live, watch logging, multi-room support and
 * stopping. It also holds a level type and a level limit. noviceHelperImage falls back to
 * helperImage when empty. mode has no per-object storage and goes through a companion value, so
 * setting it on one instance changes it for all.
 */
package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class PluginInfo: Serializable {
    @SerializedName("betAnim")
    var betAnim: Boolean = false
    @SerializedName("bets")
    var bets: ArrayList<BetItem>? = null
    @SerializedName("roomId")
    var roomId = ""
    @SerializedName("id")
    var id = ""
    @SerializedName("name")
    var name: String = ""
    @SerializedName("previewUrl")
    var url = ""
    @SerializedName("handler")
    var handler = ""
    @SerializedName("mainUrl")
    var mainUrl = ""
    @SerializedName("icon")
    var icon = ""
    @SerializedName("pluginName")
    val pluginName: String? = null
    @SerializedName("helperImage")
    var helperImage = ""
    @SerializedName("noviceHelperImage")
    var noviceHelperImage = ""
        get() {
            return if (field.isEmpty()) {
                helperImage
            } else {
                field
            }
        }
    @SerializedName("historyAction")
    var historyAction: String = ""
    @SerializedName("historyImage")
    var historyImage: String = ""
    @SerializedName("anchorGameShowImageUrl")
    var anchorGameShowImageUrl: String = ""
    @SerializedName("isAutoCloseLive")
    var isAutoCloseLive: Boolean = true
    @SerializedName("enterIcon")
    var enterIcon: String = ""
    /**
     * Defaults to HEIGHT_LEVEL (1); the other constant, LOW_LEVEL, is 2.
     */
    @SerializedName("type")
    var type: Int = HEIGHT_LEVEL
    @SerializedName("isWatchLogWithAnchor")
    var isWatchLogWithAnchor: Boolean = true // 看帖是否关联主播
    @SerializedName("supportMultiMode")
    var supportMultiMode: Boolean = true // 是否支持多房模式，默认支持
    /**
     * Filled from the JSON key leaveGameCmd and is true when that key is absent.
     */
    @SerializedName("leaveGameCmd")
    var isNeedStop: Boolean = true
    /**
     * Has no SerializedName, so Gson matches it by its own field name.
     */
    var switcherState: Boolean = true // 是否开启配置开关
    @SerializedName("levelLimit")
    var levelLimit: Int = -1 // 等级限制 默认 -1

    // Shared by all instances
    var mode: Int
        get() = globalMode
        set(value) {
            globalMode = value
        }

    class BetItem : Serializable {
        @SerializedName("betValue")
        var betValue = 0
        @SerializedName("betText")
        var betText: String = ""
    }

    companion object {
        const val HEIGHT_LEVEL = 1
        const val LOW_LEVEL = 2

        /**
         * Compiled as a static field, which both Gson and Java serialization skip. So mode is
         * never read from JSON or restored with a deserialized object, and it starts at 1 for the
         * whole process.
         */
        private var globalMode: Int = 1
    }
}
