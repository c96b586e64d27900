/*
 * Declares the views of a selected tag item: a content text, a divider, a price text and a
 * pressed-state image. Subclasses pass them in already located.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;

/**
 * Fields are final and non-null, and each is assigned once in the constructor.
 */
public abstract class SelectedTagBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView price;

  @NonNull
  public final PressedStateImageView selectedTag;

  /**
   * Calls ViewDataBinding first, then stores the four views in the given order.
   */
  protected SelectedTagBaseBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView content, View divider, TextView price,
      PressedStateImageView selectedTag) {
    super(bindingComponent, root_, localFieldCount);
    this.content = content;
    this.divider = divider;
    this.price = price;
    this.selectedTag = selectedTag;
  }
}
