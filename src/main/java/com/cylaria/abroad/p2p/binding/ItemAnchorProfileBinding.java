/*
 * Holds typed references to one profile row's avatar, nickname and three labels, so the row's code
 * fills them without id lookups. The subclass finds the views and passes them to the protected
 * constructor. The constructor runs ViewDataBinding's setup, then stores each view in a final
 * field that cannot be reassigned.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one anchor-profile row (fragment_p2p_anchor_profile_item), read by
 * AnchorProfileFragment and passed in by P2pAvatarTipsImpl.
 */
public abstract class ItemAnchorProfileBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final android.widget.TextView nick;
    /** R.id.tv_1. */
    @NonNull
    public final android.widget.TextView label1;
    /** R.id.tv_2. */
    @NonNull
    public final android.widget.TextView label2;
    /** R.id.tv_3. */
    @NonNull
    public final android.widget.TextView label3;

    /**
     * nick and label1 to label3 are all TextViews, so swapping any two arguments compiles but
     * shows text in the wrong place. The order here is not alphabetical: nick comes before the
     * labels.
     */
    protected ItemAnchorProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , android.widget.TextView nick
        , android.widget.TextView label1
        , android.widget.TextView label2
        , android.widget.TextView label3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nick = nick;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }
}
