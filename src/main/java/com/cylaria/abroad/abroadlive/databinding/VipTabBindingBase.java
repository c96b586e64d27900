/*
 * Abstract binding base that holds a PressedStateTextView, a MagicIndicator and a ViewPager. All
 * three are final and are set once, in parameter order, from the subclass constructor.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class VipTabBindingBase extends ViewDataBinding {

    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateTextView openVipButton;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator;

    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    /**
     * Initialises the data binding base with the root and localFieldCount before storing the three
     * views in the order they arrive.
     */
    protected VipTabBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.cylaria.abroad.component.widget.PressedStateTextView openVipButton
        , net.lucode.hackware.magicindicator.MagicIndicator tabIndicator
        , android.support.v4.view.ViewPager viewPager
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.openVipButton = openVipButton;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
    }

}
