/*
 * Base holder for a layout whose only exposed view is a progress ImageView; a subclass finds that
 * view and passes it to the constructor along with the root and the field count.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView progressImage;

  protected AbstractProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView progressImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressImage = progressImage;
  }
}
