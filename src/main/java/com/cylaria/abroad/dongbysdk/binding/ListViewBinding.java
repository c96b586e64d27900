package com.cylaria.abroad.dongbysdk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the pull-to-list layout's binding as the bindings that include that layout see it: the
 * list view, whose parent is the refresh layout.
 */
public abstract class ListViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  protected ListViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }
}
