/*
 * Abstract data-binding base for the top-up screen. It holds public final references to eleven
 * views and to one binding for an included layout, plus a bindable activity variable. A generated
 * subclass finds these views in the inflated layout and passes them all to the constructor, and it
 * implements setActivity. Callers read the fields to reach the views directly instead of looking
 * them up by id.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityTopUpBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView balance;
    @NonNull
    public final com.example.library.banner.BannerLayout banner;
    @NonNull
    public final android.widget.TextView experience;
    /**
     * A binding for an included layout rather than a view; its own views are reached through it.
     */
    @NonNull
    public final com.cylaria.abroad.abroadlive.databinding.TopUpBinding priceBinding;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator;
    @NonNull
    public final com.sohu.zhihu.login.view.KeyboardUperView scrollView;
    @NonNull
    public final android.widget.TextView textView6;
    @NonNull
    public final android.widget.TextView textview;
    @NonNull
    public final android.widget.TextView textview2;
    @NonNull
    public final com.cylaria.abroad.component.widget.FixedHeightViewPager viewPager;
    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateTextView warning;
    @NonNull
    public final android.widget.ImageView warningImg;
    // binded values
    @Bindable
    protected com.cylaria.abroad.abroadlive.mine.TopUpActivity mActivity;

    /**
     * Every view argument must already be resolved from the root. localFieldCount tells the base
     * class how many observable objects this binding watches.
     */
    protected ActivityTopUpBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView balance
        , com.example.library.banner.BannerLayout banner
        , android.widget.TextView experience
        , com.cylaria.abroad.abroadlive.databinding.TopUpBinding priceBinding
        , net.lucode.hackware.magicindicator.MagicIndicator tabIndicator
        , com.sohu.zhihu.login.view.KeyboardUperView scrollView
        , android.widget.TextView textView6
        , android.widget.TextView textview
        , android.widget.TextView textview2
        , com.cylaria.abroad.component.widget.FixedHeightViewPager viewPager
        , com.cylaria.abroad.component.widget.PressedStateTextView warning
        , android.widget.ImageView warningImg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.balance = balance;
        this.banner = banner;
        this.experience = experience;
        this.priceBinding = priceBinding;
        // Registers the included binding as a child of this one so it is rebound through its
        // parent. It reads the field, so it must run after the assignment on the line above.
        setContainedBinding(this.priceBinding);
        this.tabIndicator = tabIndicator;
        this.scrollView = scrollView;
        this.textView6 = textView6;
        this.textview = textview;
        this.textview2 = textview2;
        this.viewPager = viewPager;
        this.warning = warning;
        this.warningImg = warningImg;
    }
    /**
     * Accepts null. The generated subclass decides whether a new value triggers a rebind.
     */
    public abstract void setActivity(@Nullable com.cylaria.abroad.abroadlive.mine.TopUpActivity activity);
}
