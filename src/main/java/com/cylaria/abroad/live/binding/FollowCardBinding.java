package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding of an anchor card: avatar, name, id line, a tip text and a follow button.
 * Subclasses pass the views in this constructor's parameter order.
 */
public abstract class FollowCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView id;
    @NonNull
    public final TextView followTips;
    @NonNull
    public final TextView followText;

    protected FollowCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatar
            , TextView name
            , TextView id
            , TextView followTips
            , TextView followText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.id = id;
        this.followTips = followTips;
        this.followText = followText;
    }
}
