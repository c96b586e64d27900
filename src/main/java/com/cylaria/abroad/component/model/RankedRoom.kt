/*
 * A live room in a ranking, with an sp value and a gap to the entry above it. The gap can be shown
 * in compact form.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.google.gson.annotations.SerializedName

class RankedRoom : LiveRoomInfo() {

    @SerializedName("sp_value")
    var spValue = 0

    var fromThePreviousOne = 0L

    override fun equals(other: Any?): Boolean {
        // Two RankedRoom objects are equal when their ids match. Anything else goes to the
        // inherited equals.
        return if (other != null && other is RankedRoom) {
            other.id == id
        } else {
            super.equals(other)
        }
    }

    fun getFormatFromThePreviousOne(): String {
        // Values 0 to 10000 are printed as they are. Up to 100000000 they are divided by 10000, so
        // 25000 passes 2.5. Larger and negative values are divided by 100000000.
        return if (fromThePreviousOne in 0..10000) {
            fromThePreviousOne.toString()
        } else if (fromThePreviousOne in 10001..100000000) {
            ResUtils.getString(R.string._shuliang_wang, fromThePreviousOne / 10000F)
        } else {
            ResUtils.getString(R.string._shuliang_yi, fromThePreviousOne / 100000000F)
        }
    }
}
