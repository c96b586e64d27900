package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Bind-phone banner: firstImage closes it, secondImage opens phone binding, plus its icon and
 * text. ShareLoginBinding passes close, go_bind, imageView4 and textView12 in that order.
 */
public abstract class ShareIconsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView12;

  protected ShareIconsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView firstImage, ImageView secondImage, ImageView imageView4, TextView textView12) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.imageView4 = imageView4;
    this.textView12 = textView12;
  }
}
