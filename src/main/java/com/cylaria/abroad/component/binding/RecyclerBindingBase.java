/*
 * Exposes the single RecyclerView of a popup layout as a final field. A subclass finds the view in
 * the inflated tree and sets the field once, forwarding the remaining constructor arguments to
 * ViewDataBinding.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Popup holding one list view.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  protected RecyclerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }
}
