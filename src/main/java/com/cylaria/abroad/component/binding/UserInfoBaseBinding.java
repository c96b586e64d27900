/*
 * Holds the six views of the follow dialog as public final fields, so callers reach them without
 * lookups by id. A subclass maps the layout and passes each view to the constructor, which only
 * stores them.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Follow-before-leaving dialog: the anchor's avatar, name, level badges and VIP mark, plus the
 * plain leave button (confirm is found by id in BaseWheelDialog).
 */
public abstract class UserInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView leaveButton;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final ImageView starLevel;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final ImageView wealthLevel;

    /**
     * Views arrive in this fixed order; UserInfoBinding passes its slots 1, 7, 2, 4, 3 and 5.
     * Arguments of the same type that are swapped still compile and bind the wrong view.
     */
    protected UserInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView avatar,
            TextView leaveButton,
            TextView nickName,
            ImageView starLevel,
            ImageView vipIcon,
            ImageView wealthLevel) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.leaveButton = leaveButton;
        this.nickName = nickName;
        this.starLevel = starLevel;
        this.vipIcon = vipIcon;
        this.wealthLevel = wealthLevel;
    }
}
