package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base binding for the game history dialog: the list of past results (itemList).
 * GameHistoryDialog hands it to its list adapter.
 */
public abstract class ListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemList;

  protected ListHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , RecyclerView itemList
      ) {
    super(bindingComponent, root, localFieldCount);
    this.itemList = itemList;
  }
}
