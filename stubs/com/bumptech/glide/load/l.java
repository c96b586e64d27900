// Stand-in for Glide's obfuscated transformation type (com.bumptech.glide.load.l): a real
// Transformation (and so a key). of(Transformation) turns any real one (a CircleCrop, say) into one.
package com.bumptech.glide.load;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public interface l<T> extends g, Transformation<T> {

    /** An l that applies the given real transformation (same cache key, equal to other wrappers of it). */
    @NonNull
    static <T> l<T> of(@NonNull Transformation<T> transformation) {
        return new Wrapped<>(transformation);
    }

    final class Wrapped<T> implements l<T> {
        private final Transformation<T> transformation;

        Wrapped(Transformation<T> transformation) {
            this.transformation = transformation;
        }

        @NonNull
        @Override
        public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                int outWidth, int outHeight) {
            return transformation.transform(context, resource, outWidth, outHeight);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            transformation.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Wrapped && transformation.equals(((Wrapped<?>) o).transformation);
        }

        @Override
        public int hashCode() {
            return transformation.hashCode();
        }
    }
}
