package com.cylaria.abroad.component.manager

import com.cylaria.abroad.dongbysdk.config.HttpClient
import com.cylaria.abroad.dongbysdk.config.RequestParams
import okhttp3.Call
import okhttp3.Request

/**
 * Makes the call that downloads an update package, through the app's shared [HttpClient] (its SSL
 * setup, timeouts and headers). The package URL is fetched with a plain GET and no parameters.
 */
class UpdateDownloadFactory : Call.Factory {
    override fun newCall(request: Request): Call =
        HttpClient.newCall(request.url().toString(), RequestParams.factory.createAlternateParams())
}
