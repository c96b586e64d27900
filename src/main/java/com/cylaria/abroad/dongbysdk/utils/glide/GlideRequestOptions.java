/*
 * Option set whose chain methods return GlideRequestOptions instead of the base type g. Every
 * single-letter override forwards to a named final method, and every named method calls the
 * inherited single-letter method through super and casts. setDimension is the one addition: it
 * hands the value to DimensionHelper, which through these overrides sets placeholder, fallback and
 * error to the same resource.
 */
package com.cylaria.abroad.dongbysdk.utils.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.f.g;
import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;

public final class GlideRequestOptions extends g implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public g a(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // Overloads differ only by parameter type, so the argument decides: a(0.5f) reaches
        // sizeMultiplier while a(5) reaches placeholder, and b(true) reaches onlyRetrieveFromCache
        // while b(5) reaches error.
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public g a() {
        // Both a() and clone() return copyOptions, so a clone is always typed GlideRequestOptions.
        return copyOptions();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull i priority) {
        return priority(priority);
    }

    /**
     * DimensionHelper's a, c and b calls with one int land here, in fallback and in error.
     */
    @Override
    @CheckResult
    @NonNull
    public g a(@DrawableRes int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@DrawableRes int resourceId) {
        return error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public g c(@DrawableRes int drawableRes) {
        return fallback(drawableRes);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(boolean onlyFromCache) {
        return onlyRetrieveFromCache(onlyFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public g d(int timeout) {
        // d(int) sets the timeout and d() turns animation off; the number of arguments picks
        // which.
        return timeout(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull g options) {
        // apply is also what GlideRequestBuilder and GlideRequestManager use to wrap a plain g.
        return apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@NonNull com.bumptech.glide.load.g transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@NonNull l transformation) {
        return transformBitmap(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull h option, @NonNull Object value) {
        return set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@NonNull Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull k strategy) {
        return downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(boolean isVisible) {
        // The argument goes to skipMemoryCache as the skip flag, whatever the parameter is called.
        return skipMemoryCache(isVisible);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@NonNull com.bumptech.glide.load.b.i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public g d() {
        return dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public g e() {
        return dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public g f() {
        return optionalCenterCrop();
    }

    @NonNull
    @Override
    public g g() {
        // Unlike most overrides here, g() and h() carry no @CheckResult, so ignoring their result
        // draws no lint warning.
        return centerCrop();
    }

    @NonNull
    @Override
    public g h() {
        return fitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        // Calling this.a here instead of super.a would dispatch back to the override above and
        // recurse until the stack overflows.
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.b.i diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull i priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fallback(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.d(timeout);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull com.bumptech.glide.load.g transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @CheckResult
    public final GlideRequestOptions copyOptions() {
        // The cast succeeds only if the inherited a() returns an instance of this class.
        return (GlideRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions set(@NonNull h<T> option, @NonNull T value) {
        // Generic on T, so the value must match the option's type at compile time; the a(h,
        // Object) override above bypasses that check by using raw h.
        return (GlideRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions resourceClass(@NonNull Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsample(@NonNull k strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transformBitmap(@NonNull l<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull g options) {
        return (GlideRequestOptions) super.a(options);
    }

    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    @CheckResult
    @NonNull
    public GlideRequestOptions setDimension(int dimension) {
        // When i() returns true the change is not made on this object: setDimension runs on the
        // copy from copyOptions, and that copy's result is returned.
        if (i()) {
            return copyOptions().setDimension(dimension);
        }
        // DimensionHelper's a, c and b calls dispatch to placeholder, fallback and error on this
        // object, which is then returned for chaining.
        DimensionHelper.applyDimension(this, dimension);
        return this;
    }
}
