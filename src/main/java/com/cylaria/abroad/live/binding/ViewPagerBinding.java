/*
 * Holds the ViewPager of a data-binding layout as a typed field; a subclass finds the view in the
 * layout and passes it up through the constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base binding holding one ViewPager, which the screen fills with its pages.
 */
public abstract class ViewPagerBinding extends ViewDataBinding {

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable slots the base binding tracks for the subclass.
   */
  protected ViewPagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
}
