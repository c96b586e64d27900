/*
 * Collects options for one image load into img through chained setters that return this. into2,
 * also reached through show, start and load, turns each non-default option into a call on the
 * request from glideRequest and starts it. Defaults of -1 for radius, size, thumbnail and
 * aspectRatio mean that option is off.
 */
package com.cylaria.abroad.dongbysdk.utils

import android.graphics.drawable.Drawable
import android.support.annotation.CheckResult
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.signature.ObjectKey
import java.util.UUID

class ImageLoadRequest(private val token: Any?, private val url: String?, private var img: ImageView, private var defaultIcon: Int = 0, private var circle: Boolean = false, private var radius: Int = -1,
                       private var size: Int = -1, private var isNeedCache: Boolean = true) {

    private var aspectRatio = -1f
    private var loadCallback: ((Boolean) -> Unit)? = null
    private var thumbnail = -1f
    /** True once into2 has run. */
    var started = false
        private set
    @CheckResult
    fun placeholder(res: Int): ImageLoadRequest {
        defaultIcon = res
        return this
    }

    @CheckResult
    fun cornerRadius(radius: Int): ImageLoadRequest {
        this.radius = radius
        return this
    }

    @CheckResult
    fun skipCache(): ImageLoadRequest {
        isNeedCache = false
        return this
    }

    @CheckResult
    fun setDefaultSize(): ImageLoadRequest {
        // Sets size to 100 converted by toPixelsInt; into2 passes it to setPlaceholder whenever it
        // is above zero.
        size = 100.toPixelsInt()
        return this
    }

    /** A copy at sizeMultiplier of the size is shown first; into2 applies it only when above zero. */
    @CheckResult
    fun thumbnail(sizeMultiplier: Float): ImageLoadRequest {
        thumbnail = sizeMultiplier
        return this
    }

    fun circleCrop(): ImageLoadRequest {
        circle = true
        return this
    }

    fun aspectRatio(ratio: Float): ImageLoadRequest {
        aspectRatio = ratio
        return this
    }

    fun callBack(callBack: (Boolean) -> Unit): ImageLoadRequest {
        loadCallback = callBack
        return this
    }

    fun show() = into2()

    fun start() = into2()

    fun load() = into2()

    /**
     * Options are applied in a fixed order. With circleCrop and a positive radius both set,
     * setBitmapTransform is called twice: first with the circle, then with the corner transform
     * built from radius and 0.
     */
    fun into2(): ViewTarget<ImageView, Drawable> {
        started = true

        val request = glideRequest(token, url).setDimension(defaultIcon)
        if (size > 0) {
            request.setPlaceholder(size)
        }
        if (circle) {
            request.setBitmapTransform(com.bumptech.glide.load.l.of(CircleCrop()))
        }
        if (thumbnail > 0) {
            request.thumbnail(thumbnail)
        }
        if (aspectRatio > 0) {
            aspectRatio(aspectRatio)
        }
        if (radius > 0) {
            request.setBitmapTransform(com.bumptech.glide.load.l.of(jp.wasabeef.glide.transformations.c(radius, 0)))
        }
        if (loadCallback != null) {
            // The listener's default is null, so the callback gets true when a drawable arrives
            // and false when the load fails.
            request.applyListener(ImageLoadListener<Drawable>(null) {
                loadCallback?.invoke(it != null)
            })
        }
        // Without cache, disk caching is off and the memory cache is skipped. An ObjectKey over a
        // fresh random UUID is also added, so no two calls build the same key.
        if (!isNeedCache) {
            request.setDiskCacheStrategy(com.bumptech.glide.load.b.i(DiskCacheStrategy.NONE)).setSkipMemoryCache(true)
                    .setTransformation(com.bumptech.glide.load.g.of(ObjectKey(UUID.randomUUID())))
        }
        return request.into(img)
    }
}
