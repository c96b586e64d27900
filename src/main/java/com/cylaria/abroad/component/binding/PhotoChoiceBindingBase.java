/*
 * Exposes the camera and album entries of an image-source dialog as final typed fields. A subclass
 * resolves both views from the layout and passes them to the constructor, together with the
 * binding component, root and field count.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Image source sheet with a camera entry and an album entry.
 */
public abstract class PhotoChoiceBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView camera;

  @NonNull
  public final TextView album;

  protected PhotoChoiceBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView camera, TextView album) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.album = album;
  }
}
