/*
 * Holds a store row's five views as final fields, which the concrete binding fills once from its
 * mapped slots.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for one bean-store row: icon, name, description, price and the buy button.
 * The parameters are alphabetical.
 */
public abstract class GameItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView buy;
  @NonNull
  public final TextView description;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView name;
  @NonNull
  public final TextView price;

  /**
   * Because the order is by name, GameItemBinding passes slot 5 as buy, 3 as description, 1 as
   * icon, 2 as name and 4 as price; swapping two TextView arguments would bind the wrong view.
   */
  protected GameItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView buy
      , TextView description
      , ImageView icon
      , TextView name
      , TextView price
      ) {
    super(bindingComponent, root, localFieldCount);
    this.buy = buy;
    this.description = description;
    this.icon = icon;
    this.name = name;
    this.price = price;
  }
}
