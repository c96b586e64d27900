package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Welcome login screen. Its entries are looked up by id, so no view is held here.
 */
public abstract class ShareChannelBinding extends ViewDataBinding {
  protected ShareChannelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
