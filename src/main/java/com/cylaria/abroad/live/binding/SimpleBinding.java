/*
 * Base for a layout binding that exposes no views of its own, only the root held by
 * ViewDataBinding.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SimpleBinding extends ViewDataBinding {
    
  protected SimpleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  
}
