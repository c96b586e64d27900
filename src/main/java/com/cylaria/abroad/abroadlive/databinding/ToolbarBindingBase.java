/*
 * Abstract binding base that exposes the parts of a toolbar screen: the ConstraintLayout bar, a
 * home and a delete ImageView, a title and a cancel TextView, a MagicIndicator for tabs, and a
 * FrameLayout below for content. Every field is final and assigned once in the constructor, so a
 * subclass must pass all seven views in the declared order.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout contentContainer;

    @NonNull
    public final android.widget.ImageView homeButton;

    @NonNull
    public final android.widget.ImageView deleteButton;

    @NonNull
    public final android.widget.TextView cancelButton;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.support.constraint.ConstraintLayout toolbar;

    /**
     * Sets up the data binding base first, then stores each view as given. The two ImageViews and
     * the two TextViews share types, so only argument position separates home from delete and
     * cancel from title.
     */
    protected ToolbarBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.FrameLayout contentContainer
        , android.widget.ImageView homeButton
        , android.widget.ImageView deleteButton
        , android.widget.TextView cancelButton
        , net.lucode.hackware.magicindicator.MagicIndicator tabIndicator
        , android.widget.TextView titleView
        , android.support.constraint.ConstraintLayout toolbar
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.contentContainer = contentContainer;
        this.homeButton = homeButton;
        this.deleteButton = deleteButton;
        this.cancelButton = cancelButton;
        this.tabIndicator = tabIndicator;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

}
