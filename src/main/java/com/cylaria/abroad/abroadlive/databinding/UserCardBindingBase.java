/*
 * Holds the seven views of one user row as public final fields. A subclass finds the views in the
 * inflated layout and passes them in. The constructor forwards the root and the local field count
 * to ViewDataBinding, then stores each view as given, and being final, no field is reassigned
 * later.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one followed or recently viewed user row (item_my_follow), read by MyFollowActivity
 * and RecentViewActivity. Subclasses pass each view in from the inflated layout.
 */
public abstract class UserCardBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrowRightImage;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.TextView followText;
    @NonNull
    public final android.widget.ImageView levelIconImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView stateImage;
    @NonNull
    public final android.widget.ImageView vipIconImage;

    /**
     * Parameters come in the order the fields are declared. Five of them are ImageView, so passing
     * two of those out of order still compiles but stores views under the wrong names.
     */
    protected UserCardBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView arrowRightImage
        , android.widget.ImageView avatarImage
        , android.widget.TextView followText
        , android.widget.ImageView levelIconImage
        , android.widget.TextView nameText
        , android.widget.ImageView stateImage
        , android.widget.ImageView vipIconImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.arrowRightImage = arrowRightImage;
        this.avatarImage = avatarImage;
        this.followText = followText;
        this.levelIconImage = levelIconImage;
        this.nameText = nameText;
        this.stateImage = stateImage;
        this.vipIconImage = vipIconImage;
    }
}
