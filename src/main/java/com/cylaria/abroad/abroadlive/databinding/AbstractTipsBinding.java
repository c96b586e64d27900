/*
 * Keeps a tips layout's title text and open button as final fields, stored unchanged from a
 * subclass that has found them.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView tipsTitle;

  /**
   * btnOpen comes before tipsTitle here, so a subclass must pass the button view first.
   */
  protected AbstractTipsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnOpen, TextView tipsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.tipsTitle = tipsTitle;
  }
}
