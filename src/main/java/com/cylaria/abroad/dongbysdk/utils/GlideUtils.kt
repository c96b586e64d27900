/*
 * Wraps Glide for image loading, preloading and blocking fetches, and rewrites image hosts on the
 * way in. setHosts stores a current host and a replacement in memory and through CacheHelper;
 * replaceHost swaps one for the other in URLs handed to glideRequest, the preload helpers and
 * loadDrawableSync. getGlide picks the request manager from a token, so requests follow an
 * Activity's or Fragment's lifecycle, or the application's otherwise.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.annotation.CheckResult
import android.support.v4.app.Fragment
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.cylaria.abroad.dongbysdk.R
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication
import com.cylaria.abroad.dongbysdk.utils.glide.GlideApp
import com.cylaria.abroad.dongbysdk.utils.glide.GlideRequestBuilder
import com.cylaria.abroad.dongbysdk.utils.glide.GlideRequestManager
import java.util.concurrent.TimeUnit

/**
 * An empty cached value counts as not loaded, so the getters below read CacheHelper again on each
 * call until a non-empty host is stored.
 */
private var cachedHostNow: String = ""
private var cachedHostReplace: String = ""

fun getCurrentHostNow(): String {
    if (cachedHostNow.isEmpty()) {
        cachedHostNow = CacheHelper.getOrDefault("HOST_NOW", "")
    }
    return cachedHostNow
}

fun getCurrentReplaceHost(): String {
    if (cachedHostReplace.isEmpty()) {
        cachedHostReplace = CacheHelper.getOrDefault("HOST_REPLACE", "")
    }
    return cachedHostReplace
}

@CheckResult
fun ImageView.load(token: Any?, url: String?): ImageLoadRequest {
    return createRequest(token, url)
            .placeholder(R.mipmap.ic_user_default_3)
}

fun ImageView.loadCircle(token: Any?, url: String?): ViewTarget<ImageView, Drawable> =
        createRequest(token, url)
                .circleCrop()
                .placeholder(R.mipmap.ic_user_default_3)
                .into2()

fun ImageView.loadBlur(token: Any?, url: String?): ViewTarget<ImageView, Drawable> =
        glideRequest(token, url)
                .setBitmapTransform(com.bumptech.glide.load.l.of(
                        jp.wasabeef.glide.transformations.b_2(25, 3)))
                .into(this)

fun ImageView.loadGif(token: Any?, res: Int): ViewTarget<ImageView, GifDrawable> =
        getGlide(token)
                .createBuilder(GifDrawable::class.java)
                .applyResource(res)
                .into(this)

@CheckResult
fun ImageView.createRequest(token: Any?, url: String?): ImageLoadRequest {
    return ImageLoadRequest(token, url, this)
}


//使用它来预加载，预加载使用Application的标识
fun preload(url: String?): Target<Drawable> {
    // A null token makes getGlide use the application, so the preload is not tied to a page's
    // lifecycle.
    return getGlide(null).loadString(url).preload()
}


/**
 * 提前下载图片
 */
fun preloadDrawable(url: String?, size: Int, drawable: Drawable? = null, callBack: (Drawable) -> Unit): Target<Drawable> {
    // Decodes at size by size pixels; callBack runs only with a non-null drawable from
    // ImageLoadListener, which also receives the given drawable.
    return getGlide(WelraroApplication.getApplication())
            .drawableBuilder()
            .applyString(replaceHost(url))
            .applyListener(
                    ImageLoadListener<Drawable>(drawable) { it?.let(callBack) }
            )
            .preload(size, size)
}

fun preloadBitmap(url: String?, bitmap: Bitmap? = null, callBack: (Bitmap) -> Unit): Target<Bitmap> {
    return getGlide(WelraroApplication.getApplication())
            .bitmapBuilder()
            .applyString(replaceHost(url))
            .applyListener(
                    ImageLoadListener<Bitmap>(bitmap) { it?.let(callBack) }
            )
            .preload()
}

/**
 * 同步下载图片,此方法只能在子线程运行
 */
fun loadDrawableSync(url: String, size: Int, fallDrawable: Drawable): Drawable {
    // Blocks for at most 1000 ms; a timeout, a load failure or a null result all yield
    // fallDrawable, after any exception's stack trace is printed.
    return try {
        getGlide(null)
                .drawableBuilder()
                .applyString(replaceHost(url))
                .submit(size, size)
                .get(1000, TimeUnit.MILLISECONDS)
        ?: fallDrawable
    } catch (e: Exception) {
        e.printStackTrace()
        fallDrawable
    }
}

fun glideRequest(token: Any?, url: String?): GlideRequestBuilder<Drawable> =
        getGlide(token)
                .loadString(replaceHost(url))


fun getGlide(token: Any?): GlideRequestManager {
    // Only Activity and support Fragment tokens bind to a lifecycle; null or any other object
    // falls back to the application.
    return when (token) {
        is Activity -> GlideApp.with(token)
        is Fragment -> GlideApp.with(token)
        else -> GlideApp.with(WelraroApplication.getApplication())
    }
}

/**
 * 域名修改
 */
fun setHosts(hostNow: String, hostReplace: String) {
    cachedHostNow = hostNow
    cachedHostReplace = hostReplace
    CacheHelper.put("HOST_NOW", hostNow)
    CacheHelper.put("HOST_REPLACE", cachedHostReplace)
}

fun replaceHost(url: String?): String? {
    return if (url != null) replaceHostIfNeed(url) else null
}

private fun replaceHostIfNeed(url: String): String {
    // With a non-empty replacement, every occurrence of the current host is swapped: with current
    // host img1 and replacement img2, a/img1/p turns into a/img2/p.
    return if (!getCurrentReplaceHost().isEmpty())
        url.replace(getCurrentHostNow(), getCurrentReplaceHost())
    else
        url
}
