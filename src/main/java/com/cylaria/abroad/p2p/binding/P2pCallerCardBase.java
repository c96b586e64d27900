/*
 * Keeps typed references to the views of a caller card layout. These include a ConstraintLayout
 * field named rootLayout, avatar and invitee images, a name label and a Chronometer. All of them
 * are set once by the single constructor from views a subclass supplies.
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

import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public abstract class P2pCallerCardBase extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RoundCornerImageView invitee;
    @NonNull
    public final PressedStateImageView invitees;
    @NonNull
    public final TextView name;
    @NonNull
    public final Chronometer time;
    @NonNull
    public final View view2;
    /**
     * The parameter order differs from the layout's slot order, so subclasses must map each slot
     * to its matching parameter. avatar and invitee share a type and would swap unnoticed.
     */
    protected P2pCallerCardBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundCornerImageView avatar
        , ConstraintLayout rootLayout
        , ImageView icon
        , RoundCornerImageView invitee
        , PressedStateImageView invitees
        , TextView name
        , Chronometer time
        , View view2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.invitee = invitee;
        this.invitees = invitees;
        this.name = name;
        this.time = time;
        this.view2 = view2;
    }
}
