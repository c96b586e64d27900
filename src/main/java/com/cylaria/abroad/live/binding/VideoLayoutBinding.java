/*
 * Exposes the layout's VideoLayout as a final field, set once in the constructor from the view a
 * subclass passes in.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.cylaria.abroad.live.room.VideoLayout;

public abstract class VideoLayoutBinding extends ViewDataBinding {


  @NonNull
  public final VideoLayout videoLayout;
    
  protected VideoLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        VideoLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoLayout = videoLayout;
  }

  
}
