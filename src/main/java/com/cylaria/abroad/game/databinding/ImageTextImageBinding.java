/*
 * Base binding that holds a left image, a center text and a right image as public final fields,
 * assigned once after the base constructor runs.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;
  @NonNull
  public final TextView centerText;
  @NonNull
  public final ImageView rightImage;

  /**
   * The arguments after localFieldCount must come in the order left, center, right.
   */
  protected ImageTextImageBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView leftImage, TextView centerText, ImageView rightImage) {
    super(bindingComponent, root, localFieldCount);
    this.leftImage = leftImage;
    this.centerText = centerText;
    this.rightImage = rightImage;
  }
}
