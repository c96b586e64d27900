/*
 * Holds the binding of an included pull-to-list layout and registers it as contained in this
 * binding. Its rebind requests then go through the parent, and its pending bindings run in the
 * parent's pass.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.cylaria.abroad.dongbysdk.binding.ListViewBinding;

public abstract class PullToListContainerBinding extends ViewDataBinding {


  @NonNull
  public final ListViewBinding pullToList;
    
  protected PullToListContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ListViewBinding pullToList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pullToList = pullToList;
    setContainedBinding(this.pullToList);
  }

  
}
