/*
 * Base for a binding that exposes no child views and only forwards the root and the field count to
 * ViewDataBinding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RootBaseBinding extends ViewDataBinding {
  protected RootBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      ) {
    super(bindingComponent, root_, localFieldCount);
  }
}
