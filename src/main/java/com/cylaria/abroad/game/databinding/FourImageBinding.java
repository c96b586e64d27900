/*
 * Base binding that keeps four image views, newRecord, one, three and two, as public final fields,
 * set once after the base class records the component, root and local field count.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class FourImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView newRecord;
  @NonNull
  public final ImageView one;
  @NonNull
  public final ImageView three;
  @NonNull
  public final ImageView two;

  /**
   * Views arrive in this parameter order, not in slot order.
   */
  protected FourImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , ImageView newRecord, ImageView one, ImageView three, ImageView two) {
    super(bindingComponent, root, localFieldCount);
    this.newRecord = newRecord;
    this.one = one;
    this.three = three;
    this.two = two;
  }
}
