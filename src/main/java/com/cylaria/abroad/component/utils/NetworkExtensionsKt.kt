/*
 * Builds an HttpRequest from a URL string and its params, attaches context and callbacks, then
 * runs it. newRequest and newAlternateRequest differ only in the params factory call. onComplete
 * and onError store callbacks on the request, and onSuccess runs the request and routes the result
 * to them. reportResult turns an error or empty data into a toast.
 */
package com.cylaria.abroad.component.utils

import android.content.Context
import com.cylaria.abroad.component.R
import com.cylaria.abroad.dongbysdk.config.RequestParams
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback
import com.cylaria.abroad.dongbysdk.utils.HttpRequest
import com.cylaria.abroad.dongbysdk.utils.ResUtils
import com.cylaria.abroad.dongbysdk.utils.ToastUtils
import java.io.IOException

fun String.newRequest(block: (RequestParams.() -> Unit)? = null): HttpRequest {
    val params: RequestParams = RequestParams.factory.create()
    val request = HttpRequest(this, params)

    if (block != null) {
        // The block configures params only after the request has been constructed with them.
        params.block()
    }

    return request
}

fun String.newAlternateRequest(block: (RequestParams.() -> Unit)? = null): HttpRequest {
    val params = RequestParams.factory.createAlternateParams()
    val request = HttpRequest(this, params)

    if (block != null) {
        params.block()
    }

    return request
}

fun HttpRequest.attachContext(context: Context?): HttpRequest = apply { this.context = context }

// The same three calls in the form most screens use: newRequest(url) { ... }, attachContext(request, context).
@JvmName("newRequestFor")
fun newRequest(url: String, block: (RequestParams.() -> Unit)? = null): HttpRequest = url.newRequest(block)

@JvmName("newAlternateRequestFor")
fun newAlternateRequest(url: String, block: (RequestParams.() -> Unit)? = null): HttpRequest = url.newAlternateRequest(block)

@JvmName("attachContextTo")
fun attachContext(request: HttpRequest, context: Context?): HttpRequest = request.attachContext(context)

fun HttpRequest.onComplete(complete: () -> Unit): HttpRequest = apply { successCallback = complete }

fun HttpRequest.onError(error: (Exception?) -> Unit): HttpRequest = apply { errorCallback = error }

fun HttpRequest.onSuccess(block: (data: String) -> Unit): HttpRequest {
    // onSuccess starts the request itself, so it goes last in a chain. successCallback and
    // errorCallback are read when the result arrives.
    execute(object : LoadCallback {
        // data and error are handed on as delivered, null included
        @Suppress("UNCHECKED_CAST")
        override fun onResult(success: Boolean, data: String?, e: IOException?) {
            reportResult(data, e)
            if (success) (block as (String?) -> Unit)(data)
            else (errorCallback as ((Exception?) -> Unit)?)?.invoke(e)
            // This runs after both branches, so the completion callback fires on failure too.
            successCallback?.invoke()
        }
    })
    return this
}

fun reportResult(data: String?, e: Exception?) {
    // An exception takes priority: with e set, only the network toast shows, even if data is
    // present. Empty or null data is reported only when e is null.
    if (e != null) {
        ToastUtils.showMessageToast(ResUtils.getString(R.string.sihuwangluokaixiaochale_qingjianchaxiawangluo))
    }else if (data.isNullOrEmpty()) {
        ToastUtils.showToast("数据被UFO带走了")
    }
}

/**
 * The JVM name is needed because this extension compiles to the same (String, Exception) signature
 * as the function above.
 */
@JvmName("reportResultOf")
fun String?.reportResult(e: Exception?) = reportResult(this, e)

fun String.acceptData() {

}

/** [String.acceptData] in call form, as the game container calls it. */
@JvmName("acceptDataOf")
fun acceptData(text: String) = text.acceptData()
