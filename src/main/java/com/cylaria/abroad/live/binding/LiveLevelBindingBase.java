package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of a user level card: avatar, name, id, signature, follow, back and defence buttons,
 * activity group, level start and next icons, progress bar and experience text, vip icon and
 * two lines. Fields follow the parameter order of LiveLevelBindingImpl's super call and are named
 * after the layout ids it maps (level_start_ becomes levelStart2, tv_ becomes tv).
 */
public abstract class LiveLevelBindingBase extends ViewDataBinding {
    @NonNull
    public final Group active;
    /** id active_1 */
    @NonNull
    public final TextView active1;
    /** id active_2 */
    @NonNull
    public final ImageView active2;
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView defence;
    @NonNull
    public final TextView follow;
    @NonNull
    public final TextView id;
    @NonNull
    public final TextView levelExp;
    @NonNull
    public final ImageView levelNext;
    @NonNull
    public final ProgressBar levelProgress;
    @NonNull
    public final ImageView levelStart;
    /** id level_start_ */
    @NonNull
    public final ImageView levelStart2;
    @NonNull
    public final View line;
    /** id line_1 */
    @NonNull
    public final View line1;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView signature;
    @NonNull
    public final TextView title;
    /** id tv_ */
    @NonNull
    public final TextView tv;
    @NonNull
    public final ImageView vip;

    protected LiveLevelBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Group active
            , TextView active1
            , ImageView active2
            , RoundCornerImageView avatar
            , ImageView back
            , ImageView defence
            , TextView follow
            , TextView id
            , TextView levelExp
            , ImageView levelNext
            , ProgressBar levelProgress
            , ImageView levelStart
            , ImageView levelStart2
            , View line
            , View line1
            , TextView name
            , TextView signature
            , TextView title
            , TextView tv
            , ImageView vip
    ) {
        super(bindingComponent, root, localFieldCount);
        this.active = active;
        this.active1 = active1;
        this.active2 = active2;
        this.avatar = avatar;
        this.back = back;
        this.defence = defence;
        this.follow = follow;
        this.id = id;
        this.levelExp = levelExp;
        this.levelNext = levelNext;
        this.levelProgress = levelProgress;
        this.levelStart = levelStart;
        this.levelStart2 = levelStart2;
        this.line = line;
        this.line1 = line1;
        this.name = name;
        this.signature = signature;
        this.title = title;
        this.tv = tv;
        this.vip = vip;
    }
}
