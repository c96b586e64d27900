package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for the room's input bar: the one button that opens the message input.
 */
public abstract class ActionButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView button;

  protected ActionButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView button
      ) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
  }
}
