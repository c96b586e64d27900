/*
 * Holds typed, final references to the views of a ranking layout so callers reach them without
 * lookups. It also holds the included pull-to-list binding. A subclass finds each view and passes
 * it to the constructor, which stores each one once.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.dongbysdk.binding.ListViewBinding;

public abstract class FocusRankBinding extends ViewDataBinding {


  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final ListViewBinding pullToList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;
    
  protected FocusRankBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ImageView imageView, ImageView imageViewSecond,
        ListViewBinding pullToList, TextView textView, TextView textViewSecond,
        TextView textViewThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.imageViewSecond = imageViewSecond;
    this.pullToList = pullToList;
    // Registers the included binding as contained in this one. Rebind requests it raises are then
    // routed through this binding, and its pending work runs in this binding's pass.
    setContainedBinding(this.pullToList);
    this.textView = textView;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
  }

  
}
