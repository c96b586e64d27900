/*
 * Resolves strings, colors and dimension ids through the application instance, and falls back to
 * it wherever a Context may be null.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication

object ResUtils {
    fun orAppContext(context: Context?) = context ?: WelraroApplication.getInstance()

    @JvmStatic
    fun getString(@StringRes stringRes: Int): String {
        return WelraroApplication.getInstance().getStringOrEmpty(stringRes)
    }

    @JvmStatic
    fun getString(@StringRes stringRes: Int, vararg formatArg: Any?): String {
        return WelraroApplication.getInstance().getFormattedString(stringRes, *formatArg)
    }

    @JvmStatic
    fun getColor2(@ColorRes color: Int): Int {
        return WelraroApplication.getInstance().resources.getColor(color)
    }
    @JvmStatic
    fun getDimenResId(context: Context?, resId: Int): Int {
        // resId is a number, not an id: 12 looks up the dimen named dp_12 in the package, and
        // getIdentifier returns 0 when no such resource exists.
        return orAppContext(context).resources.getIdentifier("dp_$resId", "dimen", orAppContext(context).packageName)
    }
}
