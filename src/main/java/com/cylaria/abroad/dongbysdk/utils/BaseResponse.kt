/*
 * Base for Gson-parsed server replies; GsonUtils.fromJson5 checks needLogin and description on any
 * subclass and then calls ContextProvider.release().
 */
package com.cylaria.abroad.dongbysdk.utils

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse: Serializable {
    @SerializedName("result")
    var resultCode = 0
        get() = field
        set(value) {
            field = value
        }

    /**
     * True only when resultCode is 1: result 1 gives true, while 0 or 2 give false.
     */
    var resultState = false
        get() = resultCode == 1
        set(value) {
            field = value
        }

    @SerializedName("description")
    var description : String? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("needLogin")
    var needLogin = false
        get() = field
        set(value) {
            field = value
        }
}
