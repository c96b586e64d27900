package com.cylaria.abroad.component.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable rank banner with display texts, text colour and a jump target. Banners are equal by
 * type alone, and the stored interval is read back multiplied by 1000.
 */
class RankBanner : Serializable {

    @SerializedName("type")
    var type = 0

    @SerializedName("picUrl")
    var picUrl: String = ""

    @SerializedName("rankDesc")
    var rankDesc: String = ""

    @SerializedName("scoreDesc")
    var scoreDesc: String = ""

    @SerializedName("distanceDesc")
    var distanceDesc: String = ""

    @SerializedName("textColor")
    var textColor: String = ""

    @SerializedName("jumpType")
    var jumpType: Int = 0

    @SerializedName("jumpUrl")
    var jumpUrl: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("timeInterval")
    private var timeInterval: Long = 0L

    fun setTimeInterval(timeInterval: Long) {
        this.timeInterval = timeInterval
    }

    /**
     * Returns the stored value times 1000, so a stored 5 reads as 5000. The setter stores its
     * argument unscaled, so passing the getter's result back multiplies it by 1000 again.
     */
    fun getTimeInterval(): Long {
        return timeInterval * 1000
    }

    /**
     * Only type is compared, and any object that is not a RankBanner is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RankBanner) {
            type == other.type
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return type
    }
}
