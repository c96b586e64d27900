// Stand-in for Glide's obfuscated RequestBuilder class (com.bumptech.glide.k): holds a real
// RequestBuilder<T> for the model and listener, and the request's `f.g` options in field b; the
// into/preload/submit calls apply those options to a copy of the real builder and run it.
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.f.f;
import com.bumptech.glide.f.g;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public class k<T> implements Cloneable {

    /** This request's options; starts as the manager's defaults and is copied before the first change. */
    protected g b;

    private final l manager;
    private RequestBuilder<T> builder;

    protected k(@NonNull e_2 glide, @NonNull l requestManager, @NonNull Class<T> transcodeClass,
            @NonNull Context context) {
        this.manager = requestManager;
        this.builder = requestManager.as(transcodeClass);
        this.b = requestManager.defaultOptions();
    }

    /** The options, made this builder's own (copied from the manager's defaults) if they were shared. */
    @NonNull
    public g a() {
        if (b == manager.defaultOptions()) {
            b = b.a();
        }
        return b;
    }

    /** Adds the given options to this request's options. */
    @NonNull
    public k<T> a(@NonNull g options) {
        b = a().a(options);
        return this;
    }

    /** Sets the one listener told about this request's result. */
    @NonNull
    public k<T> a(@Nullable f<T> requestListener) {
        builder.listener(requestListener);
        return this;
    }

    /** Loads any model Glide has a loader for. */
    @NonNull
    public k<T> a(@Nullable Object model) {
        builder.load(model);
        return this;
    }

    /** Loads a string (URL, file path or URI). */
    @NonNull
    public k<T> a(@Nullable String string) {
        builder.load(string);
        return this;
    }

    /** Shows a copy at sizeMultiplier of the full size while the full image loads. */
    @NonNull
    public k<T> thumbnail(float sizeMultiplier) {
        builder.thumbnail(sizeMultiplier);
        return this;
    }

    /** Loads an Android resource id. */
    @NonNull
    public k<T> a(@Nullable Integer resId) {
        builder.load(resId);
        return this;
    }

    /** A copy of this builder, of the same runtime class, with its own options and real builder. */
    @NonNull
    @SuppressWarnings("unchecked")
    public k<T> b() {
        try {
            k<T> copy = (k<T>) super.clone();
            copy.builder = builder.clone();
            if (b != manager.defaultOptions()) {
                copy.b = b.a();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the load into the view (main thread) and returns the view's target. */
    @NonNull
    public ViewTarget<ImageView, T> into(@NonNull ImageView view) {
        return prepared().into(view);
    }

    /** Starts the load into the target (main thread). */
    @NonNull
    public <Y extends Target<T>> Y into(@NonNull Y target) {
        return prepared().into(target);
    }

    /** Loads into the caches only, at the original size. */
    @NonNull
    public Target<T> preload() {
        return prepared().preload();
    }

    /** Loads into the caches only, at the given size. */
    @NonNull
    public Target<T> preload(int width, int height) {
        return prepared().preload(width, height);
    }

    /** Starts the load and returns a future for the resource at the given size. */
    @NonNull
    public FutureTarget<T> submit(int width, int height) {
        return prepared().submit(width, height);
    }

    /**
     * A copy of the real builder with this request's options applied. As with a real request, the
     * options used are then marked so that later changes go to a copy.
     */
    private RequestBuilder<T> prepared() {
        RequestBuilder<T> run = builder.clone().apply(b.getRequestOptions());
        b.autoClone();
        return run;
    }
}
