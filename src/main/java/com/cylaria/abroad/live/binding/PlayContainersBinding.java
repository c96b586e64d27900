/*
 * Exposes two FrameLayout containers of one layout as final fields. The constructor assigns each
 * once, from views that a subclass has already found in the inflated tree.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PlayContainersBinding extends ViewDataBinding {


  @NonNull
  public final FrameLayout frameLayoutFirst;

  @NonNull
  public final FrameLayout frameLayoutSecond;
    
  protected PlayContainersBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameLayoutFirst, FrameLayout frameLayoutSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutFirst = frameLayoutFirst;
    this.frameLayoutSecond = frameLayoutSecond;
  }

  
}
