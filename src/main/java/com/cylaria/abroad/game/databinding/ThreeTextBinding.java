/*
 * Base binding that exposes three text views, goToExchange, gotToTask and title, as public final
 * fields set once after the base constructor.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class ThreeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView goToExchange;
  @NonNull
  public final TextView gotToTask;
  @NonNull
  public final TextView title;

  /**
   * Subclasses must pass the views as goToExchange, gotToTask, title, whatever their slot numbers.
   */
  protected ThreeTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView goToExchange, TextView gotToTask, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.goToExchange = goToExchange;
    this.gotToTask = gotToTask;
    this.title = title;
  }
}
