/*
 * Exposes a MagicIndicator tab strip and a ViewPager as public final fields. A subclass finds both
 * views in the inflated layout and hands them to the constructor, which passes the root and the
 * local field count to ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Tab indicator (tab) above a ViewPager (vp).
 */
public abstract class TabPagerBinding2 extends ViewDataBinding {
    @NonNull
    public final MagicIndicator tab;

    @NonNull
    public final ViewPager vp;

    protected TabPagerBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , MagicIndicator tab
            , ViewPager vp
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tab = tab;
        this.vp = vp;
    }
}
