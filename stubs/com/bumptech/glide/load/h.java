// Stand-in for Glide's obfuscated decoder option type (com.bumptech.glide.load.h): carries a real
// Option, which the options' a(h, value) sets.
package com.bumptech.glide.load;

import android.support.annotation.NonNull;

public final class h<T> {

    private final Option<T> option;

    public h(@NonNull Option<T> option) {
        this.option = option;
    }

    @NonNull
    public Option<T> getOption() {
        return option;
    }
}
