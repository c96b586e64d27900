/*
 * Base binding that exposes one TextView as the public final field title, which
 * ItemGameExchangeTitleBinding supplies from slot 1.
 */
package com.cylaria.abroad.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected SingleTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.title = title;
  }
}
