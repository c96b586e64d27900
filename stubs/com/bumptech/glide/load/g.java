// Stand-in for Glide's obfuscated cache key type (com.bumptech.glide.load.g): a real Key. of(Key)
// turns any real key (an ObjectKey, say) into one.
package com.bumptech.glide.load;

import android.support.annotation.NonNull;

import java.security.MessageDigest;

public interface g extends Key {

    /** A g that stands for the given real key (same cache key, equal to other wrappers of it). */
    @NonNull
    static g of(@NonNull Key key) {
        return new Wrapped(key);
    }

    final class Wrapped implements g {
        private final Key key;

        Wrapped(Key key) {
            this.key = key;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            key.updateDiskCacheKey(messageDigest);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Wrapped && key.equals(((Wrapped) o).key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return key.toString();
        }
    }
}
