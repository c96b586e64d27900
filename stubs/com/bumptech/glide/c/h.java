// Stand-in for Glide's obfuscated lifecycle type (com.bumptech.glide.c.h): a real Lifecycle that
// passes listeners on to the lifecycle Glide made for an application, activity or fragment.
package com.bumptech.glide.c;

import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public class h implements Lifecycle {

    private final Lifecycle lifecycle;

    public h(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        lifecycle.addListener(listener);
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        lifecycle.removeListener(listener);
    }
}
