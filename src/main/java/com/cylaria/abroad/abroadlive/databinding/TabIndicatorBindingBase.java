/*
 * Holds the three views of a tab screen as public final fields, so callers reach the indicator,
 * the tips text and the pager without findViewById. A subclass finds each view in the inflated
 * tree and passes it to the constructor, which forwards the root and the local field count to
 * ViewDataBinding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Tab indicator, a tips line and a ViewPager.
 */
public abstract class TabIndicatorBindingBase extends ViewDataBinding {
    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager viewPager;

    protected TabIndicatorBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , MagicIndicator indicator
            , TextView titleText
            , ViewPager viewPager
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
