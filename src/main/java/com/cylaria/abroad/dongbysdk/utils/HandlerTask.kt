/*
 * Pairs a post type with the ContextHolder that postTask posts through.
 */
package com.cylaria.abroad.dongbysdk.utils

import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder

class HandlerTask(val type: Int, val handler: ContextHolder)
