// Stand-in for Glide's obfuscated disk cache strategy type (com.bumptech.glide.load.b.i): carries a
// real DiskCacheStrategy (NONE, ALL, DATA, RESOURCE, AUTOMATIC), which the options' b(i) sets.
package com.bumptech.glide.load.b;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class i {

    private final DiskCacheStrategy strategy;

    public i(@NonNull DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    @NonNull
    public DiskCacheStrategy getStrategy() {
        return strategy;
    }
}
