/*
 * Holds six views of the home tab page as public final fields: an indicator and a ViewPager for
 * the categories, three image entries and a debug text. A subclass casts them from its mapped
 * slots and passes them in. Callers typically connect tab to vp and attach click handling to the
 * other views through these fields.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Home tab page: category tabs and pager, with the search, recently-viewed, headline-ticket and
 * debug entries.
 */
public abstract class SearchTabsBinding extends ViewDataBinding {
    @NonNull
    public final TextView debugAction;

    @NonNull
    public final ImageView getHeadlineIcon;

    @NonNull
    public final ImageView recent;

    @NonNull
    public final ImageView search;

    @NonNull
    public final MagicIndicator tab;

    @NonNull
    public final ViewPager vp;

    protected SearchTabsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView debugAction
            , ImageView getHeadlineIcon
            , ImageView recent
            , ImageView search
            , MagicIndicator tab
            , ViewPager vp
            ) {
        // The order is debugAction, getHeadlineIcon, recent, search, tab, vp. The three ImageViews
        // sit next to each other, so mixing them up would not show as a type error.
        super(_bindingComponent, _root, _localFieldCount);
        this.debugAction = debugAction;
        this.getHeadlineIcon = getHeadlineIcon;
        this.recent = recent;
        this.search = search;
        this.tab = tab;
        this.vp = vp;
    }
}
