/*
 * Open base for paged responses: one typed list that Gson fills from whichever of several keys the
 * JSON uses.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

open class PagedResponse<T> : BaseResponse() {

    @SerializedName(
            value = "user_info",
            alternate = ["data", "mypay_list", "history_data", "list", "mBeanList", "knightList"]
    )
    /**
     * Null when none of these keys appears, so callers must handle null as well as empty.
     */
    var list: ArrayList<T>? = null
}
