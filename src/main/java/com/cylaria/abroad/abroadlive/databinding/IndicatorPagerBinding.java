/*
 * Abstract binding for a layout that pairs a MagicIndicator with a ViewPager. A generated subclass
 * resolves both views from the root and passes them to the constructor, which stores them in
 * public final fields for callers to wire together.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class IndicatorPagerBinding extends ViewDataBinding {
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    protected IndicatorPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , android.support.v4.view.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }
}
