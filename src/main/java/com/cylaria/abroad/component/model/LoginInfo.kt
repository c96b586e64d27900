/*
 * Login response on top of BaseResponse. The returned user record is read from the login key and
 * stays null when that key is absent.
 */
package com.cylaria.abroad.component.model

import com.cylaria.abroad.dongbysdk.utils.BaseResponse
import com.google.gson.annotations.SerializedName

class LoginInfo : BaseResponse() {
    /**
     * 登录返回数据
     */
    @SerializedName("login")
    var user: UserInfo? = null
}
