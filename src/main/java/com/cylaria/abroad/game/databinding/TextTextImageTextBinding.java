/*
 * Base binding that holds three text views and one image view (discover, exchange, imageView2 and
 * title) as public final fields set once in the constructor.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TextTextImageTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView discover;
  @NonNull
  public final TextView exchange;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final TextView title;

  /**
   * The arguments follow the order discover, exchange, imageView2, title, not the slot order of
   * any subclass.
   */
  protected TextTextImageTextBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView discover, TextView exchange, ImageView imageView2,
      TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.discover = discover;
    this.exchange = exchange;
    this.imageView2 = imageView2;
    this.title = title;
  }
}
