/*
 * Exposes five views of a date-title row as final fields. A subclass finds the views and hands
 * them to the constructor, which stores each one unchanged.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDateTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final LinearLayout dateTitleParent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  /**
   * Arguments are matched by position only. Swapping two views of the same type, such as dateTitle
   * and subtitle, still compiles but binds the wrong view.
   */
  protected AbstractDateTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView dateTitle, LinearLayout dateTitleParent, ImageView icon,
      View divider, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTitle = dateTitle;
    this.dateTitleParent = dateTitleParent;
    this.icon = icon;
    this.divider = divider;
    this.subtitle = subtitle;
  }
}
