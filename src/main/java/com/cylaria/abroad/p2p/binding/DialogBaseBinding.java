/*
 * Holds the seven views of a call-request dialog: an animation image, a rounded avatar image,
 * cancel and confirm text views, a content text view, an icon and a title. They arrive through the
 * protected constructor and stay fixed in final fields.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the call-request dialog (dialog_p2p_call_request), read by P2pCallRequestDialog and
 * passed in by DialogAvatarBinding.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView anim;
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    /** R.id.cancel1. */
    @NonNull
    public final android.widget.TextView cancel;
    @NonNull
    public final android.widget.TextView confirm;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Each parameter is stored in the field of the same name. The cancel parameter fills the
     * cancel field even though its view id, per the field's note, is cancel1.
     */
    protected DialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView anim
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , android.widget.TextView cancel
        , android.widget.TextView confirm
        , android.widget.TextView content
        , android.widget.ImageView icon
        , android.widget.TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.anim = anim;
        this.avatar = avatar;
        this.cancel = cancel;
        this.confirm = confirm;
        this.content = content;
        this.icon = icon;
        this.title = title;
    }
}
