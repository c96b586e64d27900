package com.cylaria.abroad.dongbysdk.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The pull-to-list layout's binding as list screens cast it; the list view is declared in the
 * included-layout base.
 */
public abstract class ListViewBinding extends com.cylaria.abroad.dongbysdk.binding.ListViewBinding {
  protected ListViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount, listView);
  }
}
