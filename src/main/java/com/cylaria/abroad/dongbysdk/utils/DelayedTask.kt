package com.cylaria.abroad.dongbysdk.utils

import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder

/**
 * Pairs a delay in milliseconds with the holder whose handler runs the task once it has passed.
 */
class DelayedTask(val delay: Long, val handler: ContextHolder)

fun ContextHolder.withDelay(delay: Long) = DelayedTask(delay, this)

inline fun DelayedTask.thenRun(crossinline block: () -> Unit) = handler.postDelayed({ block() }, delay)
