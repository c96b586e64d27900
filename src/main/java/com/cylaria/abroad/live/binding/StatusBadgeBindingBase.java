/*
 * Holds the avatar, badge and two side icons of a status badge layout as public final fields,
 * assigned once from constructor arguments after ViewDataBinding is set up.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public abstract class StatusBadgeBindingBase extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final com.coorchice.library.SuperTextView badge;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;

    /**
     * The parameter order is avatar, leftIcon, rightIcon, badge, unlike the field order; callers
     * must match it positionally.
     */
    protected StatusBadgeBindingBase(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar, ImageView leftIcon, ImageView rightIcon, com.coorchice.library.SuperTextView badge
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.avatar = avatar;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.badge = badge;
    }

}
