/*
 * Holds eight views of a VIP purchase dialog as public final fields: a title over its background,
 * a close icon, two currency tabs in their parent layout, a RadioGroup of packages and the price
 * text. A subclass maps and casts them, then passes them to this constructor, which stores them
 * unchanged. Callers work directly with these fields.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * VIP purchase dialog: title over its background, close icon, currency tabs, package radio buttons
 * and the price.
 */
public abstract class SpendDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView spend;

    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    @NonNull
    public final LinearLayout tabParent;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView titleBg;

    protected SpendDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView cancelIcon
            , RadioGroup radioGroup
            , TextView spend
            , TextView tab1
            , TextView tab2
            , LinearLayout tabParent
            , TextView title
            , ImageView titleBg
            ) {
        // The order cancelIcon, radioGroup, spend, tab1, tab2, tabParent, title, titleBg decides
        // which cast slot a subclass must pass in each position. Because spend, tab1, tab2 and
        // title are all TextViews, swapping any of them would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelIcon = cancelIcon;
        this.radioGroup = radioGroup;
        this.spend = spend;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tabParent = tabParent;
        this.title = title;
        this.titleBg = titleBg;
    }
}
