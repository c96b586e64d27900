/*
 * Holds the header's two text views as final fields, set once when the concrete binding passes the
 * views it mapped; GameBalanceBinding passes slot 1 as balance and slot 2 as gameBalance.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding for the exchange screen's header: the balance and the game-bean balance.
 */
public abstract class GameBalanceBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView balance;
  @NonNull
  public final TextView gameBalance;

  protected GameBalanceBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView balance
      , TextView gameBalance
      ) {
    super(bindingComponent, root, localFieldCount);
    this.balance = balance;
    this.gameBalance = gameBalance;
  }
}
