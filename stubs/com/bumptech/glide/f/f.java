// Stand-in for Glide's obfuscated request listener type (com.bumptech.glide.f.f): a real
// RequestListener, so a builder hands it straight to the real request.
package com.bumptech.glide.f;

import com.bumptech.glide.request.RequestListener;

public interface f<R> extends RequestListener<R> {
}
