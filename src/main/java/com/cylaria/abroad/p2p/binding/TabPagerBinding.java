/*
 * Base for layouts made of an ImageView, a MagicIndicator tab strip and a ViewPager, each kept in
 * a final public field. The constructor forwards the component, root and local field count to
 * ViewDataBinding and stores the three views it is given.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final ViewPager viewPager;

    protected TabPagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image, MagicIndicator tabIndicator, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
    }
}
