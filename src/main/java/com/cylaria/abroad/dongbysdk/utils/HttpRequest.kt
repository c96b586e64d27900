/*
 * Holds a url and RequestParams, and when execute is called passes them to HttpCallManager.request
 * with the given callback and whatever context is set at that moment.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context
import com.cylaria.abroad.dongbysdk.config.HttpCallManager
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback

class HttpRequest(private val url: String, private val params: RequestParams) {

    var context: Context? = null

    var successCallback: (() -> Unit)? = null
    var errorCallback: ((Exception?) -> Unit)? = null

    fun execute(callBack: LoadCallback) {
        HttpCallManager.request(context, url, params, callBack)
    }
}
