package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.utils.ActionRequest
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.dongbysdk.config.RequestParams

/**
 * Builds the request for this action name and routes it to "one.oneHandler".
 */
fun String.createOneHandler(block: (RequestParams.() -> Unit)?): ActionRequest {
    return createRequest(this, block).also {
        it.requestParams.setHandler("one.oneHandler")
    }
}
