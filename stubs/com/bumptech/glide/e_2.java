// Stand-in for Glide's obfuscated singleton class (com.bumptech.glide.e_2): one wrapper around the
// real Glide instance. Its static lookups hand on to the real Glide.with(...), whose request
// managers come from the factory that the real Glide finds by reflection on
// com.bumptech.glide.GeneratedAppGlideModuleImpl; with that module present they are `l` managers.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public final class e_2 {

    private static volatile e_2 current;

    private final Glide glide;

    private e_2(Glide glide) {
        this.glide = glide;
    }

    /** The wrapper for a real Glide instance (the same object for as long as that Glide lives). */
    @NonNull
    public static e_2 of(@NonNull Glide glide) {
        e_2 wrapper = current;
        if (wrapper == null || wrapper.glide != glide) {
            synchronized (e_2.class) {
                wrapper = current;
                if (wrapper == null || wrapper.glide != glide) {
                    wrapper = new e_2(glide);
                    current = wrapper;
                }
            }
        }
        return wrapper;
    }

    /** The real Glide this wrapper hands on to. */
    @NonNull
    Glide real() {
        return glide;
    }

    /** The request manager for a context (an Activity's, a FragmentActivity's or the application's). */
    @NonNull
    public static l b(@NonNull Context context) {
        return asManager(Glide.with(context));
    }

    /** The request manager tied to an Activity's lifecycle. */
    @NonNull
    public static l a(@NonNull Activity activity) {
        return asManager(Glide.with(activity));
    }

    /** The request manager tied to a support Fragment's lifecycle. */
    @NonNull
    public static l a(@NonNull Fragment fragment) {
        return asManager(Glide.with(fragment));
    }

    /** The Glide wrapper for a context (initialises the real Glide on first use). */
    @NonNull
    public static e_2 a(@NonNull Context context) {
        return of(Glide.get(context));
    }

    /** Empties the memory caches (main thread). */
    public void f() {
        glide.clearMemory();
    }

    /** Empties the disk cache (must run off the main thread). */
    public void g() {
        glide.clearDiskCache();
    }

    private static l asManager(RequestManager manager) {
        if (manager instanceof l) {
            return (l) manager;
        }
        throw new IllegalStateException("Glide built a plain RequestManager: "
                + "com.bumptech.glide.GeneratedAppGlideModuleImpl was not found or gave no "
                + "GeneratedRequestManagerFactory, so no `l` request managers can be handed out");
    }
}
