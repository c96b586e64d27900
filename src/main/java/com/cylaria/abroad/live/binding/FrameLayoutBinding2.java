package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base binding of a plain fragment host. The screens that use it only read its root and put a
 * fragment into the container by id, so it exposes no view fields.
 */
public abstract class FrameLayoutBinding2 extends ViewDataBinding {

  protected FrameLayoutBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
