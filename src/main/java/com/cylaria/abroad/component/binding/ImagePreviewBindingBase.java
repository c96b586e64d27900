/*
 * Gives subclasses one public final image view, stored once after ViewDataBinding is set up with
 * the component, root and field count the subclass passes.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Image preview dialog holding one image view.
 */
public abstract class ImagePreviewBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected ImagePreviewBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
