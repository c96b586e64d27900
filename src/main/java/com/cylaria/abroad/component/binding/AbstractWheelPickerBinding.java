/*
 * Base holder for a two-column picker layout. Each WheelPicker, named province and city, comes
 * with a label TextView, and a subclass sets all four views once through the constructor into
 * public final fields.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;

public abstract class AbstractWheelPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final WheelPicker province;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final WheelPicker city;

  /**
   * Arguments alternate label then picker, matching the field order.
   */
  protected AbstractWheelPickerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView firstLabel, WheelPicker province, TextView secondLabel,
      WheelPicker city) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.province = province;
    this.secondLabel = secondLabel;
    this.city = city;
  }
}
