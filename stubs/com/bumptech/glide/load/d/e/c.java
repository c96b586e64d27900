// Stand-in for Glide's obfuscated animated-GIF resource type (com.bumptech.glide.load.d.e.c): only a
// type label for the GIF builder that l.g() hands out; that builder decodes, and delivers, the real
// com.bumptech.glide.load.resource.gif.GifDrawable. Never instantiated.
package com.bumptech.glide.load.d.e;

public final class c {

    private c() {
    }
}
