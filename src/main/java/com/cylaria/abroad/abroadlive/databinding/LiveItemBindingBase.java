/*
 * Keeps the four views of a followed room item, the avatar, live badge image, name and fan count,
 * as public final fields. A subclass maps the layout and passes the views into the protected
 * constructor, which forwards root and field count to ViewDataBinding before storing them.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One followed room in the horizontal header row: avatar with a live badge, name and fan count.
 */
public abstract class LiveItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView fansCount;

    @NonNull
    public final ImageView live;

    @NonNull
    public final TextView name;

    protected LiveItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView avatar
            , TextView fansCount
            , ImageView live
            , TextView name
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.fansCount = fansCount;
        this.live = live;
        this.name = name;
    }
}
