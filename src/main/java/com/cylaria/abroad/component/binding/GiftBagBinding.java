/*
 * Holds final, non-null references to the twelve views of the gift bag layout, so callers reach
 * each view as a field. These are the bag and gift tabs, the balance and top-up texts, the count
 * field and its list, the send button, the pager with its indicator, a description and a new-bag
 * image. A subclass finds the views and passes them to the protected constructor, which stores
 * each one once; the fields cannot be reassigned afterwards.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class GiftBagBinding extends ViewDataBinding {
  @NonNull
  public final PressedStateTextView bagTab;

  @NonNull
  public final TextView balance;

  @NonNull
  public final PressedStateTextView count;

  @NonNull
  public final RecyclerView countListView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView giftDescription;

  @NonNull
  public final PressedStateTextView giftTab;

  @NonNull
  public final TextView gotoTopUp;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView newBag;

  @NonNull
  public final TextView send;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The superclass receives the root view and the number of observable fields it must track; the
   * view arguments arrive already cast by the subclass, one per field of the same name.
   */
  protected GiftBagBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      PressedStateTextView bagTab, TextView balance, PressedStateTextView count,
      RecyclerView countListView, View divider, TextView giftDescription,
      PressedStateTextView giftTab, TextView gotoTopUp, MagicIndicator indicator, ImageView newBag,
      TextView send, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bagTab = bagTab;
    this.balance = balance;
    this.count = count;
    this.countListView = countListView;
    this.divider = divider;
    this.giftDescription = giftDescription;
    this.giftTab = giftTab;
    this.gotoTopUp = gotoTopUp;
    this.indicator = indicator;
    this.newBag = newBag;
    this.send = send;
    this.viewPager = viewPager;
  }
}
