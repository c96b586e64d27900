/*
 * Keeps activities in a LinkedList whose last element is treated as the top, and builds a string
 * key from an activity's canonical class name plus its toString. The activities getter returns
 * that same list, so changes made through it change the stack.
 */
package com.cylaria.abroad.dongbysdk.core.framework

import android.app.Activity
import android.content.Context
import java.util.LinkedList
import kotlin.jvm.JvmStatic

object ActivityStack {
    private val activityStack = LinkedList<Activity>()

    @JvmStatic
    val topActivity: Activity?
        get() = activityStack.peekLast()

    @JvmStatic
    fun isStackEmpty(): Boolean {
        return activityStack.isEmpty()
    }

    @JvmStatic
    fun getActivityKey(context: Context?): String? {
        return if (context is Activity) context.javaClass.canonicalName + context.toString() else null
    }

    @JvmStatic
    fun getActivityKeyOrLeak(context: Context?): String {
        return if (context is Activity) context.javaClass.canonicalName + context.toString() else "Care Leak"
    }

    val activities: LinkedList<Activity>
        get() {
            return activityStack
        }

    class ContextKey(val contextName: String?)
}
