// Stand-in for Glide's obfuscated RequestManager class (com.bumptech.glide.l): a real
// RequestManager (so the real lifecycle, tracking and pausing apply) whose short-named methods
// hand out `k` builders, all made through the overridable a(Class), and keep default `f.g`
// options that every new builder starts from.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.f.g;
import com.bumptech.glide.load.d.e.c;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class l extends RequestManager {

    protected final e_2 a;
    protected final Context b;

    private g defaultOptions;

    public l(@NonNull e_2 glide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context) {
        super(glide.real(), lifecycle, treeNode, context);
        this.a = glide;
        this.b = context;
        a(new g());
    }

    /** A builder for the given resource class. */
    @NonNull
    public <ResourceType> k<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        return new k<>(a, this, resourceClass, b);
    }

    /** A Drawable builder loading the given string (URL, path or URI). */
    @NonNull
    public k<Drawable> a(@Nullable String string) {
        return h().a(string);
    }

    /** A builder that decodes a Bitmap. */
    @NonNull
    public k<Bitmap> f() {
        return a(Bitmap.class).a(new g().b(Bitmap.class));
    }

    /**
     * A builder that decodes an animated GIF. `c` only labels the type: the resource delivered is
     * the real GifDrawable.
     */
    @NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
    public k<c> g() {
        return (k) a(GifDrawable.class).a(new g().b(GifDrawable.class));
    }

    /** A builder that decodes any Drawable. */
    @NonNull
    public k<Drawable> h() {
        return a(Drawable.class);
    }

    /** Stores (a copy of) the options that new builders start from. */
    protected void a(@NonNull g options) {
        defaultOptions = options.a().autoClone();
    }

    /** The stored default options; builders copy them before changing anything. */
    g defaultOptions() {
        return defaultOptions;
    }
}
