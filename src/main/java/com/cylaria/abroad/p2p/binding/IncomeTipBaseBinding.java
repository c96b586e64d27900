/*
 * Holds the two text views of an income tip layout, one for the income and one for the tip, and
 * passes the view counts to ViewDataBinding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class IncomeTipBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvTip;

  /**
   * Receives views that a subclass has already pulled out of the inflated tree.
   */
  protected IncomeTipBaseBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView tvIncome, TextView tvTip) {
    super(bindingComponent, root_, localFieldCount);
    this.tvIncome = tvIncome;
    this.tvTip = tvTip;
  }
}
