@file:JvmName("AnalyticsEventsKt")

package com.cylaria.abroad.dongbysdk.event

import android.content.Context

/** [AnalyticsEvents.recordEvent] in the extension form the Kotlin screens call. */
fun Context?.recordEvent(event: String) = AnalyticsEvents.recordEvent(this, event)
