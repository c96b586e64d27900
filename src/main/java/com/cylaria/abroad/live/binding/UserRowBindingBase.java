package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of an audience row (item_dialog_audience_and_fans): avatar with its background image,
 * name, vip, wealth level and guardian icons, and one more image. Fields follow the parameter
 * order of UserRowBinding's super call; where a name differs from the layout id that
 * UserRowBinding maps to it, the field comment names the id. The names are the ones
 * AudienceFansDialog reads; which of avatarBg and image is the row background the code does not
 * say, itemBackground takes avatarBg (the first view of the row).
 */
public abstract class UserRowBindingBase extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView avatar;
    /** id avatarBg */
    @NonNull
    public final ImageView itemBackground;
    /** id guard_icon */
    @NonNull
    public final ImageView guardianIcon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView name;
    /** id vip_icon */
    @NonNull
    public final ImageView vip;
    /** id wealth_level_icon */
    @NonNull
    public final ImageView wealthLevel;

    protected UserRowBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RoundCornerImageView avatar
            , ImageView itemBackground
            , ImageView guardianIcon
            , ImageView image
            , TextView name
            , ImageView vip
            , ImageView wealthLevel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.itemBackground = itemBackground;
        this.guardianIcon = guardianIcon;
        this.image = image;
        this.name = name;
        this.vip = vip;
        this.wealthLevel = wealthLevel;
    }
}
