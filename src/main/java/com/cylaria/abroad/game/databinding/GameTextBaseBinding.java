package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for one chat line of the game room: the message text.
 */
public abstract class GameTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  protected GameTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView message
      ) {
    super(bindingComponent, root, localFieldCount);
    this.message = message;
  }
}
