// Written by hand in the form Glide's annotation processor generates: the factory the real Glide
// uses for every request manager, so Glide.with(...) (and e_2's lookups) return the app's
// GlideRequestManager.
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.cylaria.abroad.dongbysdk.utils.glide.GlideRequestManager;

/**
 * Generated code to create the app's request managers.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new GlideRequestManager(e_2.of(glide), new h(lifecycle), new m(treeNode), context);
  }
}
