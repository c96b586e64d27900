/*
 * Keeps the two text views of an error-tips layout as final fields, filled once by the constructor
 * from a subclass that has already found them.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractErrorTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView trendingAnchor;

  /**
   * Both view arguments are TextViews, so only their order separates errorTips from
   * trendingAnchor.
   */
  protected AbstractErrorTipsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView errorTips, TextView trendingAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTips = errorTips;
    this.trendingAnchor = trendingAnchor;
  }
}
