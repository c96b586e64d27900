/*
 * Holds the two share-target views of the share dialog. ShareDialogBindingImpl looks them up by id
 * and passes them to the constructor, after which both references stay fixed.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Share dialog with two share targets, a (chat) and b (moments).
 */
public abstract class DialogWechatShareViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView a;

  @NonNull
  public final TextView b;

  protected DialogWechatShareViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView a, TextView b) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
  }
}
