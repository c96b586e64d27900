package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Base binding for the game help dialog: the image that shows the help content. The
 * layout's close view (id cancel) is found by BaseWheelDialog by id and needs no field.
 */
public abstract class ImageViewPairBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contentImage;

  protected ImageViewPairBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , ImageView contentImage
      ) {
    super(bindingComponent, root, localFieldCount);
    this.contentImage = contentImage;
  }
}
