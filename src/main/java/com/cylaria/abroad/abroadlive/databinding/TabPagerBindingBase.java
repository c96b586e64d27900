/*
 * Abstract binding base that pairs a MagicIndicator with a ViewPager. Both are final and are set
 * once from the subclass constructor, after the data binding base has taken the root and the local
 * field count.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class TabPagerBindingBase extends ViewDataBinding {

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    protected TabPagerBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , android.support.v4.view.ViewPager viewPager
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

}
