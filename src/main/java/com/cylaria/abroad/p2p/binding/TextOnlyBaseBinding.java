/*
 * Declares a single text view field that subclasses fill in through the constructor.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextOnlyBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Forwards the root and field count to ViewDataBinding before storing the view.
   */
  protected TextOnlyBaseBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView textView) {
    super(bindingComponent, root_, localFieldCount);
    this.textView = textView;
  }
}
