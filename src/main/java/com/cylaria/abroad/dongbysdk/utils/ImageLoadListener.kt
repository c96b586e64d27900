/*
 * Passes an image load's outcome to one callback: the loaded resource on success, or defaultHolder
 * on failure. Both handlers return false, so they report the result without marking it handled.
 */
package com.cylaria.abroad.dongbysdk.utils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener<T>(private val defaultHolder: T?, private val callBack: (T?) -> Unit) : com.bumptech.glide.f.f<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
        callBack.invoke(defaultHolder)
        return false
    }

    override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean)
            : Boolean {
        callBack.invoke(resource)
        return false
    }
}
