package com.cylaria.abroad.dongbysdk.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication

/**
 * The image calls that screens make as GlideUtils.xxx(...): each hands on to the matching
 * function of GlideUtils.kt.
 */
object GlideUtils {
    /** Starts the load on the view's next turn while it is shown, unless the caller has started it by then. */
    @JvmStatic
    fun load(view: ImageView, token: Any?, url: String?): ImageLoadRequest =
        view.load(token, url).also { view.post { if (!it.started && view.isAttachedToWindow) it.into2() } }

    @JvmStatic
    fun replaceHost(url: String?): String? = com.cylaria.abroad.dongbysdk.utils.replaceHost(url)

    @JvmStatic
    fun applyHosts(hostNow: String?, hostReplace: String?) = setHosts(hostNow ?: "", hostReplace ?: "")

    /** Starts the load at once; the request is returned for callers that start it again. */
    @JvmStatic
    fun loadImage(view: ImageView, token: Any?, url: String?): ImageLoadRequest = view.load(token, url).also { it.into2() }

    @JvmStatic
    fun loadGift(view: ImageView, token: Any?, url: String?): ImageLoadRequest = loadImage(view, token, url)

    /** A round avatar, started at once like loadImage. */
    @JvmStatic
    fun loadAvatar(view: ImageView, token: Any?, url: String?): ImageLoadRequest = view.load(token, url).circleCrop().also { it.into2() }

    @JvmStatic
    fun loadGif(view: ImageView, token: Any?, res: Int) = view.loadGif(token, res)

    @JvmStatic
    fun loadAsync(url: String?, size: Int, drawable: Drawable?, callBack: (Drawable) -> Unit) =
        preloadDrawable(url, size, drawable, callBack)

    /** Loads the bitmap at its own size; callBack gets null when the load fails. */
    @JvmStatic
    fun loadBitmap(url: String?, callBack: (Bitmap?) -> Unit) =
        getGlide(WelraroApplication.getApplication()).bitmapBuilder().applyString(replaceHost(url))
            .applyListener(ImageLoadListener<Bitmap>(null, callBack)).preload()
}
