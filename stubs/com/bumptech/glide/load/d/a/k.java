// Stand-in for Glide's obfuscated downsample strategy type (com.bumptech.glide.load.d.a.k): carries
// a real DownsampleStrategy, which the options' a(k) sets.
package com.bumptech.glide.load.d.a;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class k {

    private final DownsampleStrategy strategy;

    public k(@NonNull DownsampleStrategy strategy) {
        this.strategy = strategy;
    }

    @NonNull
    public DownsampleStrategy getStrategy() {
        return strategy;
    }
}
