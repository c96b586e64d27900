/*
 * Holds typed references to the views of an invitee card layout. These are a ConstraintLayout
 * field named rootLayout, an avatar, an icon, name and follow text views, a Chronometer and a
 * plain view, all assigned once from the constructor's arguments.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;

public abstract class P2pInviteeCardBase extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView follow;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    public final Chronometer time;
    @NonNull
    public final View view2;
    /**
     * Arguments arrive in alphabetical field order. follow and name are both TextViews, so
     * swapping them still compiles but binds the wrong views.
     */
    protected P2pInviteeCardBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundCornerImageView avatar
        , ConstraintLayout rootLayout
        , TextView follow
        , ImageView icon
        , TextView name
        , Chronometer time
        , View view2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.follow = follow;
        this.icon = icon;
        this.name = name;
        this.time = time;
        this.view2 = view2;
    }
}
