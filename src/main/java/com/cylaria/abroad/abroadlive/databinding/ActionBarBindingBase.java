/*
 * Holds the nine views of an action bar layout as public final fields, so callers reach them
 * directly instead of looking them up. The constructor hands the root and field count to
 * ViewDataBinding and stores each view exactly once.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateConstraintLayout;

public abstract class ActionBarBindingBase extends ViewDataBinding {

    @NonNull
    public final View background;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final PressedStateConstraintLayout pressedLayout;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View bottomDivider;

    protected ActionBarBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, View background, TextView titleText, View divider, ImageView icon1, ImageView icon2, PressedStateConstraintLayout pressedLayout, ImageView icon3, TextView subtitle, View bottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.titleText = titleText;
        this.divider = divider;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.pressedLayout = pressedLayout;
        this.icon3 = icon3;
        this.subtitleText = subtitle;
        this.bottomDivider = bottomDivider;
    }
}
