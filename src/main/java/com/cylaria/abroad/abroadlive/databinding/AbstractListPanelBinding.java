/*
 * Exposes a list panel's root, list, more control, text and divider views as final fields, set
 * once from views a subclass has found. Unlike the other base classes here, the root layout is
 * itself one of the public fields.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;

public abstract class AbstractListPanelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final PressedStateTextView more;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View divider;

  /**
   * The argument named moreButton is stored in the field named more. A subclass must pass all five
   * views in this parameter order.
   */
  protected AbstractListPanelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, RecyclerView listView,
      PressedStateTextView moreButton, TextView textView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.more = moreButton;
    this.textView = textView;
    this.divider = divider;
  }
}
