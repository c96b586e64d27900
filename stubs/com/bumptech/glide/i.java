// Stand-in for Glide's obfuscated load priority type (com.bumptech.glide.i): carries a real
// Priority, which the options' a(i) hands on to.
package com.bumptech.glide;

import android.support.annotation.NonNull;

public final class i {

    private final Priority priority;

    public i(@NonNull Priority priority) {
        this.priority = priority;
    }

    @NonNull
    public Priority getPriority() {
        return priority;
    }
}
