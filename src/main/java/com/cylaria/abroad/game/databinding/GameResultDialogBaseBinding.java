package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for the reward dialog: title and content text, the horizontal gift list and
 * the confirm button. The parameters are alphabetical.
 */
public abstract class GameResultDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmText;
  @NonNull
  public final TextView content;
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final TextView title;

  protected GameResultDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView confirmText
      , TextView content
      , RecyclerView listView
      , TextView title
      ) {
    super(bindingComponent, root, localFieldCount);
    this.confirmText = confirmText;
    this.content = content;
    this.listView = listView;
    this.title = title;
  }
}
