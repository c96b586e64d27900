/*
 * Glide's app-wide setup, which Glide finds through the @GlideModule annotation and applies when
 * it builds its instance.
 */
package com.cylaria.abroad.dongbysdk.utils.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.target.ViewTarget
import com.cylaria.abroad.dongbysdk.R

@GlideModule
class MyAppGlideModule :AppGlideModule(){
    // ViewTarget 使用自定义的 tag id
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        ViewTarget.setTagId(R.id.image_tag)
    }

    /**
     * Returning false makes Glide skip modules listed in the manifest, so only annotated modules
     * apply.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
