/*
 * Gathers the views of a rating dialog into final public fields: a RatingView, two text lines and
 * a RecyclerView. Callers use these fields directly instead of calling findViewById. A subclass
 * supplies each view already cast, and the constructor forwards the binding component, root and
 * field count to ViewDataBinding before storing the views.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.RatingView;

/**
 * Rating summary dialog: star view, average, review count and the per-star list.
 */
public abstract class RatingListBindingBase extends ViewDataBinding {
  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingNum;

  @NonNull
  public final RecyclerView listView;

  protected RatingListBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RatingView ratingView, TextView tvRating, TextView tvRatingNum, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingView = ratingView;
    this.tvRating = tvRating;
    this.tvRatingNum = tvRatingNum;
    this.listView = listView;
  }
}
