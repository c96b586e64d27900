/*
 * Holds the title and nickname views of the tip dialog; NameConfirmBindingImpl supplies both once
 * at construction, and they are never reassigned.
 */
package com.cylaria.abroad.shareLogin.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Tip dialog with a title line and a nickname line.
 */
public abstract class NameConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView name;

  protected NameConfirmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView title, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.name = name;
  }
}
