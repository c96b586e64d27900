/*
 * Declares the fields of a layout with a ViewPager, a home icon, two FrameLayout containers, a
 * RelativeLayout, and two included layouts held as their own bindings. A subclass finds these and
 * passes them to the protected constructor. The constructor stores each field once and registers
 * the two included bindings as children of this one.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class LiveTabLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LiveAnimBinding toolbarBinding;
    @NonNull
    public final ImageView homeIcon;
    @NonNull
    public final FrameLayout tabContainer;
    @NonNull
    public final LiveBackgroundSvgaBaseBinding rightMenuBinding;
    @NonNull
    public final RelativeLayout rightMenuLayout;
    @NonNull
    public final FrameLayout vpContainer;
    @NonNull
    public final ViewPager viewPager;

    protected LiveTabLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LiveAnimBinding toolbarBinding, ImageView homeIcon, FrameLayout tabContainer, LiveBackgroundSvgaBaseBinding rightMenuBinding, RelativeLayout rightMenuLayout, FrameLayout vpContainer, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // setContainedBinding makes this binding the container of the included one, so rebind
        // requests from the child are routed through this binding.
        this.setContainedBinding(this.toolbarBinding);
        this.homeIcon = homeIcon;
        this.tabContainer = tabContainer;
        this.rightMenuBinding = rightMenuBinding;
        this.setContainedBinding(this.rightMenuBinding);
        this.rightMenuLayout = rightMenuLayout;
        this.vpContainer = vpContainer;
        this.viewPager = viewPager;
    }
}
