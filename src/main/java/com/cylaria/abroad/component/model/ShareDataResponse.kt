/*
 * BaseResponse wrapping share info whose only field is the qq string. data and qq each stay null
 * when absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class ShareDataResponse: BaseResponse() {

    @SerializedName("data")
    var data: ShareInfo? = null

    class ShareInfo {
        @SerializedName("qq")
        val qq: String? = null
    }
}
