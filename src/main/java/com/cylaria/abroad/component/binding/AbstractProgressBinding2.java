/*
 * Keeps final references to a rating row's star container, percentage bar and percentage text, set
 * once by a subclass constructor.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Rating row: a row the star icons are added to, the percentage bar and its text.
 */
public abstract class AbstractProgressBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout startsLayout;

  @NonNull
  public final ProgressBar percentBar;

  @NonNull
  public final TextView percentText;

  /**
   * The bar and its text are separate views, so a caller that sets a percentage must update both;
   * nothing here keeps them in step.
   */
  protected AbstractProgressBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout startsLayout, ProgressBar percentBar, TextView percentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startsLayout = startsLayout;
    this.percentBar = percentBar;
    this.percentText = percentText;
  }
}
