/*
 * Abstract base binding that exposes the five views of the tab-pager layout as public final
 * fields. A subclass finds the views and passes them to this constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Subclasses such as LiveTabPagerBinding supply the views and the binding logic.
 */
public abstract class TabPagerBinding extends ViewDataBinding {

    /**
     * The five views are set once in the constructor and never reassigned.
     */
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final MagicIndicator tab;
    @NonNull
    public final ViewPager vp;

    protected TabPagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                              ImageView cancel, ImageView imageView, LinearLayout linearLayout,
                              MagicIndicator tab, ViewPager vp) {
        // Passes the component, root and observable-field count up to ViewDataBinding, then stores
        // the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.tab = tab;
        this.vp = vp;
    }
}
