/*
 * Base binding that exposes an image view as button and a text view as message, both set once in
 * the constructor.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView button;
  @NonNull
  public final TextView message;

  /**
   * The order is button, then message, so ItemGameDragonEventMessageBinding passes slot 2 before
   * slot 1.
   */
  protected ImageTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , ImageView button, TextView message) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.message = message;
  }
}
