/*
 * Holds the header's five bound parts as public final fields, one of them the binding of an
 * included layout rather than a view. A subclass maps the layout and passes them into the
 * protected constructor, which forwards root and field count to ViewDataBinding, stores each part
 * and registers the included binding with setContainedBinding right after storing it.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List header: an included notification tips bar, then a titled horizontal row of followed rooms.
 */
public abstract class NotifyTipsContainerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final RecyclerView listView;

    /**
     * A nested binding, not a View; its own fields are reached through it.
     */
    @NonNull
    public final AbstractTipsBinding notifyTips;

    @NonNull
    public final TextView thirdText;

    protected NotifyTipsContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , LinearLayout containerLayout
            , TextView firstText
            , RecyclerView listView
            , AbstractTipsBinding notifyTips
            , TextView thirdText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.firstText = firstText;
        this.listView = listView;
        this.notifyTips = notifyTips;
        // Attached so the included binding rebinds as part of this one.
        setContainedBinding(this.notifyTips);
        this.thirdText = thirdText;
    }
}
