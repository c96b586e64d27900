/*
 * Holds five views of a tabbed pager layout as public final fields: an icon, a title, a
 * MagicIndicator, a ConstraintLayout container and a ViewPager. They are assigned once from
 * constructor arguments after ViewDataBinding is set up with the root and a local field count.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PagerTabsBindingBase extends ViewDataBinding {
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator indicator;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    /**
     * The parameter order is icon, title, indicator, container, pager, which differs from the
     * field declaration order; a subclass must pass views in this order.
     */
    protected PagerTabsBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView icon, TextView title, net.lucode.hackware.magicindicator.MagicIndicator indicator, ConstraintLayout container, ViewPager pager
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.indicator = indicator;
        this.container = container;
        this.pager = pager;
        this.icon = icon;
        this.title = title;
    }

}
