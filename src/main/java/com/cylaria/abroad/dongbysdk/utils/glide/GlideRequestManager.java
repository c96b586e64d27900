/*
 * Request manager whose builders are GlideRequestBuilder instances. Single-letter overrides
 * forward to named methods that call super and cast. createBuilder constructs the builder directly
 * from the inherited fields a and b and this manager, and the protected a(g) override wraps plain
 * options in GlideRequestOptions before passing them to super.
 */
package com.cylaria.abroad.dongbysdk.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

public class GlideRequestManager extends l {

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class resourceClass) {
        return createBuilder(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public k f() {
        return bitmapBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public k g() {
        return resourceBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public k h() {
        return drawableBuilder();
    }

    public GlideRequestManager(@NonNull e_2 glide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> createBuilder(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> bitmapBuilder() {
        // The cast requires super.f() to have produced a GlideRequestBuilder, otherwise
        // ClassCastException; the three methods below rely on the same cast.
        return (GlideRequestBuilder) super.f();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<com.bumptech.glide.load.d.e.c> resourceBuilder() {
        return (GlideRequestBuilder) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> drawableBuilder() {
        return (GlideRequestBuilder) super.h();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder) super.a(string);
    }

    @Override
    protected void a(@NonNull g options) {
        // Already-wrapped options pass through, so they are not wrapped twice; any other g is
        // applied onto a new GlideRequestOptions, so super only receives this class.
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions().apply(options));
        }
    }

}
