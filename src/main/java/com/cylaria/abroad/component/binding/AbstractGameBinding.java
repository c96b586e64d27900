/*
 * Keeps final references to the five views of an anchor card; a subclass constructor hands them in
 * once, and no binding logic lives here.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Anchor card: cover, live icon, status, name and watch count.
 */
public abstract class AbstractGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView watchCount;

  /**
   * The three TextViews arrive in the order status, name, watchCount. A subclass that swaps two of
   * them still compiles but fills the wrong fields.
   */
  protected AbstractGameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView cover, ImageView liveIcon, TextView status, TextView name, TextView watchCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.liveIcon = liveIcon;
    this.status = status;
    this.name = name;
    this.watchCount = watchCount;
  }
}
