/*
 * Extension helpers for Context and Int: network availability, resource strings that skip a zero
 * id, dp-to-pixel conversion that prefers a matching dimen resource, and posting lambdas through a
 * typed ContextHolder.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context
import android.net.ConnectivityManager
import com.cylaria.abroad.dongbysdk.core.framework.ContextHolder
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.welraro.sdk.device.DisplayUtils

/**
 * 检测网络连接状态
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = cm.activeNetworkInfo
    return networkInfo != null && networkInfo.isAvailable
}

/**
 * 获取String资源，如果获取失败则返回空字符串
 */
fun Context.getStringOrEmpty(resId: Int): String {
    // Zero is never a valid resource id, so empty is returned instead of letting getString throw.
    if (resId==0) {
        return ""
    }
    return getString(resId) ?: ""
}

/**
 * 获取String资源，如果获取失败则返回空字符串
 */
fun Context.getFormattedString(resId: Int, vararg formatArg: Any?): String {
    if (resId==0) {
        return ""
    }
    return getString(resId, *formatArg) ?: ""
}

@Deprecated("不要使用")
fun Int.toPixelsInt(): Int = DisplayUtils.dpToPx(this)

@Deprecated("不要使用")
fun Int.toPixelsFloat(): Float = DisplayUtils.dpToPx(this).toFloat()

/**
 * toInt truncates, so a result of 10.75f px becomes 10.
 */
fun Int.dpToPx() = dpToPxFloat().toInt()

@JvmName("dpToPxOf")
fun dpToPx(value: Int) = value.dpToPx()

/**
 * Asks ResUtils for a dimen resource matching this dp value; a non-zero id uses that resource's
 * scaled size, otherwise DisplayUtils converts the number directly.
 */
fun Int.dpToPxFloat(): Float {
    val pxId = ResUtils.getDimenResId(WelraroApplication.getApplication(), this)
    return if (pxId == 0) DisplayUtils.dpToPx(this).toFloat() else WelraroApplication.getApplication().resources.getDimension(pxId)
}

fun ContextHolder.toHandlerTask(type: Int) = HandlerTask(type, this)

inline fun HandlerTask.postTask(crossinline block: () -> Unit) = handler.post(Runnable { block() }, type)
