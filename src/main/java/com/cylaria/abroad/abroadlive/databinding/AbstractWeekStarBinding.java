/*
 * Holds the week-star layout's link image, four ranked avatar images and a text view as final
 * fields. It also holds one bindable text property, which a subclass writes and then pushes into
 * the text view when it rebinds.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

public abstract class AbstractWeekStarBinding extends ViewDataBinding {
  /**
   * It is protected and has no setter in this class, so only a subclass can change it. It stays
   * null until one does.
   */
  @Bindable
  protected String text;

  @NonNull
  public final ImageView goWeekStar;

  @NonNull
  public final RoundCornerImageView no1Avatar;

  @NonNull
  public final RoundCornerImageView no2Avatar;

  @NonNull
  public final RoundCornerImageView no3Avatar;

  @NonNull
  public final RoundCornerImageView no4Avatar;

  @NonNull
  public final TextView textView;

  /**
   * The constructor leaves text untouched and only stores the six views in the given order.
   */
  protected AbstractWeekStarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView goWeekStar, RoundCornerImageView no1Avatar,
      RoundCornerImageView no2Avatar, RoundCornerImageView no3Avatar,
      RoundCornerImageView no4Avatar, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goWeekStar = goWeekStar;
    this.no1Avatar = no1Avatar;
    this.no2Avatar = no2Avatar;
    this.no3Avatar = no3Avatar;
    this.no4Avatar = no4Avatar;
    this.textView = textView;
  }
}
