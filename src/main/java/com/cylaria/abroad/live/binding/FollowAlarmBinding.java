/*
 * Gives callers direct, non-null access to nine widgets of one inflated layout. It builds on the
 * Android data binding base class. A concrete subclass finds the widgets and passes them to the
 * protected constructor. The constructor stores each widget in a public final field, so callers
 * use the widget directly instead of looking it up by id.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.FollowAlarmView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of the layout LiveRoomBinding holds as anchorInfo: avatar, name, level, remark,
 * divider, a follow alarm, the watch count and the follow button.
 */
public abstract class FollowAlarmBinding extends ViewDataBinding {

    @NonNull
    public final FollowAlarmView followTip;
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView watchCount;
    @NonNull
    public final TextView follow;

    /**
     * localFieldCount goes to the base class as the number of observable fields this binding
     * watches. Several parameters share a type (five TextViews among them), so a subclass that
     * passes them in the wrong order still compiles but wires the wrong widget into a field.
     */
    protected FollowAlarmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FollowAlarmView followTip
            , RoundCornerImageView avatar
            , ConstraintLayout rootLayout
            , TextView name
            , TextView levelText
            , View divider
            , TextView remark
            , TextView watchCount
            , TextView follow
    ) {
        // The base class must be set up first, because Java requires the super call before any
        // field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.followTip = followTip;
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.name = name;
        this.levelText = levelText;
        this.divider = divider;
        this.remark = remark;
        this.watchCount = watchCount;
        this.follow = follow;
    }

}
