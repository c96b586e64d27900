package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Combo count row: two included count cells, left and right.
 */
public abstract class AbstractGiftPanelsBinding extends ViewDataBinding {
  @NonNull
  public final PressedCountBaseBinding left;

  @NonNull
  public final PressedCountBaseBinding right;

  protected AbstractGiftPanelsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, PressedCountBaseBinding left, PressedCountBaseBinding right) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    // The included binding rebinds as part of this one.
    setContainedBinding(this.left);
    this.right = right;
    // The included binding rebinds as part of this one.
    setContainedBinding(this.right);
  }
}
