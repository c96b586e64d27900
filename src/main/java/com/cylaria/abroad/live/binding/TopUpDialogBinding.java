/*
 * Gives typed access to the views of a top-up dialog layout, including two included pay-item
 * bindings and a RecyclerView. A subclass finds each view, and the constructor sets each field
 * once. Both pay items are registered as contained bindings, so their rebind requests go through
 * this binding and their pending bindings run in its pass.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;

public abstract class TopUpDialogBinding extends ViewDataBinding {


  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PressedStateImageView pressedStateImageView;

  @NonNull
  public final PayItemBinding payItemFirst;

  @NonNull
  public final PayItemBinding payItemSecond;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;
    
  protected TopUpDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView textView, ImageView imageView, PressedStateImageView pressedStateImageView,
        PayItemBinding payItemFirst, PayItemBinding payItemSecond, RecyclerView recyclerView,
        TextView textViewSecond, TextView textViewThird, View viewFirst, View viewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imageView = imageView;
    this.pressedStateImageView = pressedStateImageView;
    this.payItemFirst = payItemFirst;
    // Each child is registered right after it is stored, so both pay items are linked before the
    // constructor returns, and any later request from either reaches this binding.
    setContainedBinding(this.payItemFirst);
    this.payItemSecond = payItemSecond;
    setContainedBinding(this.payItemSecond);
    this.recyclerView = recyclerView;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  
}
