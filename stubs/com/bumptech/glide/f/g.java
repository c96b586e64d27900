// Stand-in for Glide's obfuscated request options class (com.bumptech.glide.f.g): keeps a real
// RequestOptions and applies each short-named setter to it. Copies keep the runtime class. Once a
// request has run with an options object, it is marked so that each later change goes to (and
// returns) a copy, as the real options do.
package com.bumptech.glide.f;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

public class g implements Cloneable {

    private RequestOptions options = new RequestOptions();
    private boolean copyOnChange;

    /** Scales the loaded size by the multiplier (0..1). */
    @NonNull
    public g a(float sizeMultiplier) {
        if (copyOnChange) {
            return a().a(sizeMultiplier);
        }
        options.sizeMultiplier(sizeMultiplier);
        return this;
    }

    /** A copy of these options, of the same runtime class, not marked for copy-on-change. */
    public g a() {
        try {
            g copy = (g) super.clone();
            copy.options = options.clone();
            copy.copyOnChange = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the load priority. */
    @NonNull
    public g a(@NonNull com.bumptech.glide.i priority) {
        if (copyOnChange) {
            return a().a(priority);
        }
        options.priority(priority.getPriority());
        return this;
    }

    /** Sets the placeholder drawable resource. */
    @NonNull
    public g a(int resourceId) {
        if (copyOnChange) {
            return a().a(resourceId);
        }
        options.placeholder(resourceId);
        return this;
    }

    /** Sets the error drawable resource. */
    @NonNull
    public g b(int resourceId) {
        if (copyOnChange) {
            return a().b(resourceId);
        }
        options.error(resourceId);
        return this;
    }

    /** Sets the drawable resource shown for a null model. */
    @NonNull
    public g c(int resourceId) {
        if (copyOnChange) {
            return a().c(resourceId);
        }
        options.fallback(resourceId);
        return this;
    }

    /** Loads only from the caches (fails instead of fetching) when true. */
    @NonNull
    public g b(boolean onlyFromCache) {
        if (copyOnChange) {
            return a().b(onlyFromCache);
        }
        options.onlyRetrieveFromCache(onlyFromCache);
        return this;
    }

    /** Sets the network/fetch timeout in milliseconds. */
    @NonNull
    public g d(int timeout) {
        if (copyOnChange) {
            return a().d(timeout);
        }
        options.timeout(timeout);
        return this;
    }

    /** Loads at the given size instead of the target's. */
    @NonNull
    public g a(int width, int height) {
        if (copyOnChange) {
            return a().a(width, height);
        }
        options.override(width, height);
        return this;
    }

    /** Adds every option set in the other options to these. */
    @NonNull
    public g a(@NonNull g other) {
        if (copyOnChange) {
            return a().a(other);
        }
        options.apply(other.options);
        return this;
    }

    /** Sets the key that tells this load's cached results apart (its signature). */
    @NonNull
    public g b(@NonNull com.bumptech.glide.load.g key) {
        if (copyOnChange) {
            return a().b(key);
        }
        options.signature(key);
        return this;
    }

    /** Transforms the decoded Bitmap (replacing earlier transformations). */
    @NonNull
    public g b(@NonNull l<Bitmap> transformation) {
        if (copyOnChange) {
            return a().b(transformation);
        }
        options.transform(transformation);
        return this;
    }

    /** Sets a decoder option. */
    @NonNull
    public <T> g a(@NonNull h<T> option, @NonNull T value) {
        if (copyOnChange) {
            return a().a(option, value);
        }
        options.set(option.getOption(), value);
        return this;
    }

    /** Decodes to the given resource class. */
    @NonNull
    public g b(@NonNull Class<?> resourceClass) {
        if (copyOnChange) {
            return a().b(resourceClass);
        }
        options.decode(resourceClass);
        return this;
    }

    /** Sets how the image is downsampled while decoding. */
    @NonNull
    public g a(@NonNull k strategy) {
        if (copyOnChange) {
            return a().a(strategy);
        }
        options.downsample(strategy.getStrategy());
        return this;
    }

    /** Keeps the result out of the memory cache when true. */
    @NonNull
    public g a(boolean skip) {
        if (copyOnChange) {
            return a().a(skip);
        }
        options.skipMemoryCache(skip);
        return this;
    }

    /** Sets what is written to and read from the disk cache. */
    @NonNull
    public g b(@NonNull i strategy) {
        if (copyOnChange) {
            return a().b(strategy);
        }
        options.diskCacheStrategy(strategy.getStrategy());
        return this;
    }

    /** Turns off the animations of animated resources and transitions. */
    @NonNull
    public g d() {
        if (copyOnChange) {
            return a().d();
        }
        options.dontAnimate();
        return this;
    }

    /** Removes all transformations. */
    @NonNull
    public g e() {
        if (copyOnChange) {
            return a().e();
        }
        options.dontTransform();
        return this;
    }

    /** Center-crops where a Bitmap transformation applies (skipped for other resources). */
    @NonNull
    public g f() {
        if (copyOnChange) {
            return a().f();
        }
        options.optionalCenterCrop();
        return this;
    }

    /** Center-crops the result. */
    @NonNull
    public g g() {
        if (copyOnChange) {
            return a().g();
        }
        options.centerCrop();
        return this;
    }

    /** Fits the result inside the target size. */
    @NonNull
    public g h() {
        if (copyOnChange) {
            return a().h();
        }
        options.fitCenter();
        return this;
    }

    /** True once these options were used by a request: changes then go to a copy. */
    public boolean i() {
        return copyOnChange;
    }

    /** Marks these options so that every later change goes to (and returns) a copy. */
    @NonNull
    public final g autoClone() {
        copyOnChange = true;
        return this;
    }

    /** A copy of the real options these hold. */
    @NonNull
    public final RequestOptions getRequestOptions() {
        return options.clone();
    }
}
