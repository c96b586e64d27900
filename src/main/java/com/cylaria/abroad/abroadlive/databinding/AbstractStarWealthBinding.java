/*
 * Groups three nested bindings of one included head layout with a title view. A subclass hands
 * over the three child bindings, and the constructor links each of them to this binding as a
 * contained binding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractStarWealthBinding extends ViewDataBinding {
  @NonNull
  public final AbstractHeadStarWealthBinding firstInclude;

  @NonNull
  public final AbstractHeadStarWealthBinding secondInclude;

  @NonNull
  public final AbstractHeadStarWealthBinding thirdInclude;

  @NonNull
  public final TextView title;

  /**
   * Each include is passed to setContainedBinding right after it is stored, which makes this
   * binding the container of that child. The title is a plain view and needs no such call.
   */
  protected AbstractStarWealthBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AbstractHeadStarWealthBinding firstInclude, AbstractHeadStarWealthBinding secondInclude,
      AbstractHeadStarWealthBinding thirdInclude, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInclude = firstInclude;
    setContainedBinding(this.firstInclude);
    this.secondInclude = secondInclude;
    setContainedBinding(this.secondInclude);
    this.thirdInclude = thirdInclude;
    setContainedBinding(this.thirdInclude);
    this.title = title;
  }
}
