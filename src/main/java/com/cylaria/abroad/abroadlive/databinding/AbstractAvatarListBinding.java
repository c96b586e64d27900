/*
 * Holds the four views of an avatar-and-list layout as public final fields. A concrete subclass
 * finds the views in the inflated tree and passes them in, and the constructor assigns each field
 * once.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

public abstract class AbstractAvatarListBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerImageView avatar;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  /**
   * The first three arguments go straight to ViewDataBinding. The views are stored as given, so a
   * subclass must pass them in this parameter order.
   */
  protected AbstractAvatarListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RoundCornerImageView avatar, RecyclerView listView, TextView name,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.listView = listView;
    this.name = name;
    this.title = title;
  }
}
