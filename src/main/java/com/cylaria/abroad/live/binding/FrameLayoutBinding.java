/*
 * Holds one final reference to a FrameLayout, set once in the constructor from a view that a
 * subclass has already found, so callers reach it directly.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameLayoutBinding extends ViewDataBinding {


  @NonNull
  public final FrameLayout frameLayout;
    
  protected FrameLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  
}
