/*
 * Base for layouts that hold six views in final public fields: a PressedStateTextView, a
 * MagicIndicator, three TextViews and a ViewPager. It forwards the component, root and local field
 * count to ViewDataBinding. A subclass finds each view in its inflated tree and passes them in
 * parameter order; the fields are assigned once and never replaced.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TaskProgressBinding extends ViewDataBinding {
    @NonNull
    public final PressedStateTextView interactionText;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final ViewPager viewPager;

    protected TaskProgressBinding(DataBindingComponent bindingComponent, View root
            , int localFieldCount, PressedStateTextView interactionText, MagicIndicator tabIndicator
            , TextView progressText, TextView titleText, TextView tipsText, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.interactionText = interactionText;
        this.tabIndicator = tabIndicator;
        this.progressText = progressText;
        this.titleText = titleText;
        this.tipsText = tipsText;
        this.viewPager = viewPager;
    }
}
