/*
 * Gives typed, final access to the views of a list layout built around a SmartRefreshLayout and a
 * RecyclerView, alongside several text and image views. A subclass finds each view and passes it
 * in, and the constructor stores every reference once. No included binding is registered, so there
 * are no children to forward work to.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {


  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final TextView textViewFourth;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textViewFifth;
    
  /**
   * Parameters are matched by role, not by their position in the layout; the subclass decides
   * which found view fills each one, so a swapped argument gives a field the wrong view with no
   * error as long as the types agree.
   */
  protected RefreshListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, TextView textView, TextView textViewSecond, TextView textViewThird,
        ConstraintLayout constraintLayout, ImageView imageViewSecond, TextView textViewFourth,
        RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView textViewFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
    this.constraintLayout = constraintLayout;
    this.imageViewSecond = imageViewSecond;
    this.textViewFourth = textViewFourth;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textViewFifth = textViewFifth;
  }

  
}
