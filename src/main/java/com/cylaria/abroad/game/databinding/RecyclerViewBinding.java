/*
 * Base binding that exposes one RecyclerView as the public final field listView, assigned once
 * after the base class records the component, root and local field count.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  protected RecyclerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , RecyclerView listView) {
    super(bindingComponent, root, localFieldCount);
    this.listView = listView;
  }
}
