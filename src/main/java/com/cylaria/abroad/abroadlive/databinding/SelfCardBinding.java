/*
 * Abstract binding for a profile card layout. It holds seven views: three images, two texts, an
 * inner ConstraintLayout and a ViewPager. A generated subclass resolves them from the root and
 * passes them to the constructor, which stores them in public final fields. Callers set avatar,
 * name, description and the icons through these fields directly, since the binding declares no
 * variables.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SelfCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView name;
    @NonNull
    public final ConstraintLayout selfLayout;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    /**
     * The argument order must match the field order a subclass passes, and each view must be
     * non-null.
     */
    protected SelfCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatar
        , ImageView levelIcon
        , TextView description
        , TextView name
        , ConstraintLayout selfLayout
        , ImageView vipIcon
        , android.support.v4.view.ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.levelIcon = levelIcon;
        this.description = description;
        this.name = name;
        this.selfLayout = selfLayout;
        this.vipIcon = vipIcon;
        this.viewPager = viewPager;
    }
}
