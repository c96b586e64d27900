/*
 * Base holder for a tab guide layout that exposes its ConstraintLayout root together with a guide
 * image and a tab image; a subclass finds these views and passes them to the constructor.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractTabGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final ImageView tabImage;

  /**
   * rootLayout is held here, so subclasses reach the root view through this field.
   */
  protected AbstractTabGuideBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView guideImage, ImageView tabImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.guideImage = guideImage;
    this.tabImage = tabImage;
  }
}
