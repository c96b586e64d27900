/*
 * Request builder that keeps the GlideRequestBuilder and GlideRequestOptions types through call
 * chains. Each single-letter override forwards to a named method, which calls the inherited method
 * through super, not this, so dispatch cannot loop back into the override, then casts the result.
 * The set methods replace the options held in the inherited field b and return this;
 * GlideRequestManager.createBuilder constructs instances.
 */
package com.cylaria.abroad.dongbysdk.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.f.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.i;

public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public k a(@DrawableRes @Nullable @RawRes Integer resId) {
        return applyResource(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String string) {
        // Overloads resolve by static type: a String argument reaches this method, while the same
        // string typed as Object goes to a(Object) and applyModel.
        return applyString(string);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable f requestListener) {
        return applyListener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Object object) {
        return applyModel(object);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull g options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    public k b() {
        return cloneRequest();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Returns the copy from cloneRequest rather than a field-by-field Object.clone copy.
        return cloneRequest();
    }

    /**
     * Package-private, so code outside this package obtains builders through methods such as
     * GlideRequestManager.createBuilder.
     */
    GlideRequestBuilder(@NonNull e_2 glide, @NonNull l requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull i diskCacheStrategy) {
        // If the inherited a() already returns a GlideRequestOptions, its diskCacheStrategy result
        // replaces b; otherwise a new GlideRequestOptions is given b through apply first, so b
        // holds a GlideRequestOptions reference in both branches.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).diskCacheStrategy(diskCacheStrategy);
        } else {
            b = new GlideRequestOptions().apply(b).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        if (a() instanceof GlideRequestOptions) {
            // Same two-branch pattern as setDiskCacheStrategy, here passing the skip flag.
            b = ((GlideRequestOptions) a()).skipMemoryCache(skip);
        } else {
            b = new GlideRequestOptions().apply(b).skipMemoryCache(skip);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setPlaceholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).timeout(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).timeout(resourceId);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setTransformation(@NonNull com.bumptech.glide.load.g transformation) {
        if (a() instanceof GlideRequestOptions) {
            // Same pattern; transform takes any transformation, while setBitmapTransform below
            // takes one typed for Bitmap.
            b = ((GlideRequestOptions) a()).transform(transformation);
        } else {
            b = new GlideRequestOptions().apply(b).transform(transformation);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setBitmapTransform(@NonNull com.bumptech.glide.load.l<Bitmap> transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).transformBitmap(transformation);
        } else {
            b = new GlideRequestOptions().apply(b).transformBitmap(transformation);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> setDimension(int dimension) {
        if (a() instanceof GlideRequestOptions) {
            // Same pattern; the options' setDimension hands the value to DimensionHelper, whose
            // calls GlideRequestOptions routes to placeholder, fallback and error.
            b = ((GlideRequestOptions) a()).setDimension(dimension);
        } else {
            b = new GlideRequestOptions().apply(b).setDimension(dimension);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptions(@NonNull g options) {
        // The cast succeeds only while super.a returns an instance of this class; otherwise
        // ClassCastException at the call site.
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyListener(@Nullable f<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyModel(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyString(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyResource(@DrawableRes @Nullable @RawRes Integer resId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resId);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        // super.b() produces the copy; both b() and clone() return it through this method.
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }


}
