/*
 * Holds the six views of one guard row as public final fields so that screens can read them
 * directly. A subclass supplies each view to the constructor. The constructor forwards the binding
 * component, root and tracked-field count to ViewDataBinding before storing the views. The fields
 * are marked non-null, so the subclass must pass views that the layout really contains.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one guard row (item_my_guard_and_knight), read by MyGuardAndKnightActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class UserItemBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final android.widget.ImageView levelImage;
    @NonNull
    public final android.widget.ImageView liveStatusImage;
    @NonNull
    public final android.widget.TextView nickNameText;
    @NonNull
    public final android.widget.TextView remainTimeText;

    /**
     * The subclass must pass the views in this parameter order when it picks array slots.
     */
    protected UserItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView avatarImage
        , android.widget.ImageView badgeImage
        , android.widget.ImageView levelImage
        , android.widget.ImageView liveStatusImage
        , android.widget.TextView nickNameText
        , android.widget.TextView remainTimeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.levelImage = levelImage;
        this.liveStatusImage = liveStatusImage;
        this.nickNameText = nickNameText;
        this.remainTimeText = remainTimeText;
    }
}
