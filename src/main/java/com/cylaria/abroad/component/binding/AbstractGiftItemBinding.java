/*
 * Keeps final references to the five views of a gift cell. GiftItemBinding2 builds it from its
 * mapped slots 1 to 5, in the same order as the constructor parameters.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.ShakeView;

/**
 * Gift panel cell: gift icon, two type badges, name and price.
 */
public abstract class AbstractGiftItemBinding extends ViewDataBinding {
  @NonNull
  public final ShakeView giftIcon;

  @NonNull
  public final ImageView giftBadge;

  @NonNull
  public final ImageView giftBadge2;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftPrice;

  /**
   * Both badges are ImageViews, and name and price are both TextViews, so the compiler cannot
   * catch a swapped argument. Only the parameter order keeps giftBadge apart from giftBadge2.
   */
  protected AbstractGiftItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ShakeView giftIcon, ImageView giftBadge, ImageView giftBadge2, TextView giftName, TextView giftPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftIcon = giftIcon;
    this.giftBadge = giftBadge;
    this.giftBadge2 = giftBadge2;
    this.giftName = giftName;
    this.giftPrice = giftPrice;
  }
}
