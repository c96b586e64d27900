/*
 * Builds an ActionRequest for action with the optional parameter block, then sets its request
 * handler to one.oneHandler.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.utils.ActionRequest
import com.cylaria.abroad.component.utils.createRequest
import com.cylaria.abroad.dongbysdk.config.RequestParams

fun createOneHandler(action: String, block: (RequestParams.() -> Unit)?): ActionRequest {
    return action.createRequest(block).also {
        it.requestParams.setHandler("one.oneHandler")
    }
}
