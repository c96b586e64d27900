package com.cylaria.abroad.dongbysdk.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * The image calls that screens make as GlideUtils.xxx(...): each hands on to the matching
 * function of GlideUtils.kt.
 */
object GlideUtils {
    @JvmStatic
    fun load(view: ImageView, token: Any?, url: String?): ImageLoadRequest = view.load(token, url)

    @JvmStatic
    fun replaceHost(url: String?): String? = com.cylaria.abroad.dongbysdk.utils.replaceHost(url)

    @JvmStatic
    fun applyHosts(hostNow: String?, hostReplace: String?) = setHosts(hostNow ?: "", hostReplace ?: "")

    @JvmStatic
    fun loadAsync(url: String?, size: Int, drawable: Drawable?, callBack: (Drawable) -> Unit) =
        preloadDrawable(url, size, drawable, callBack)
}
