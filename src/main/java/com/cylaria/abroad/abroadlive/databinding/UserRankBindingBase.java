/*
 * Exposes the six views of one fans contribution row as public final fields for screens to fill.
 * The one constructor passes the binding component, root and tracked-field count up to
 * ViewDataBinding, then stores each view.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fans contribution row: avatar with the first-place badge, name, wealth and VIP icons, and the
 * gold text.
 */
public abstract class UserRankBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView fansOfferNo1;

    @NonNull
    public final TextView gold;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Parameters follow the alphabetical order of the field names, not slot order: UserRankBinding
     * passes slot 6 as gold and slot 3 as name, so a subclass maps each view by parameter.
     */
    protected UserRankBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView avatar
            , ImageView fansOfferNo1
            , TextView gold
            , ImageView levelIcon
            , TextView name
            , ImageView vipIcon
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.fansOfferNo1 = fansOfferNo1;
        this.gold = gold;
        this.levelIcon = levelIcon;
        this.name = name;
        this.vipIcon = vipIcon;
    }
}
