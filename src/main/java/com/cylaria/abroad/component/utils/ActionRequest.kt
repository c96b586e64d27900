/*
 * Holds an action name with its request parameters, an optional JSON body and a URL that can be
 * changed later.
 */
package com.cylaria.abroad.component.utils

import com.cylaria.abroad.dongbysdk.config.RequestParams
import org.json.JSONObject

class ActionRequest(
    val action: String,
    val requestParams: RequestParams,
    val jsonParams: JSONObject? = null,
    var url: String? = null
)
