/*
 * Declares the views of a list dialog: cancel and confirm controls, a content text, a scroll view
 * and a plain view. Subclasses locate these views and pass them in through the constructor.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;

/**
 * Fields are final and set once in the constructor; each one is expected to be non-null.
 */
public abstract class ListDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final PressedStateImageView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final ScrollView listView;

  @NonNull
  public final View view9;

  /**
   * Stores the five views after the superclass has registered the root and the local field count.
   */
  protected ListDialogBaseBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, PressedStateImageView cancel, TextView confirm, TextView content,
      ScrollView listView, View view9) {
    super(bindingComponent, root_, localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.listView = listView;
    this.view9 = view9;
  }
}
