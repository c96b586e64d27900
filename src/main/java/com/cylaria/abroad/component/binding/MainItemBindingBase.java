package com.cylaria.abroad.component.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.component.widget.PressedStateTextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Views of the user card (dialog_user_info), read by UserInfoDialog, and its five bound values.
 * ProfileHeaderBinding passes the views in; the comment on each field names its layout id.
 */
public abstract class MainItemBindingBase extends ViewDataBinding {
    /** R.id.avatar. */
    @NonNull
    public final RoundCornerImageView avatarImage;
    /** R.id.bg. */
    @NonNull
    public final ImageView bgImage;
    /** R.id.cancel. */
    @NonNull
    public final PressedStateImageView closeImage;
    /** R.id.decoration_1. */
    @NonNull
    public final ImageView iconLeft;
    /** R.id.decoration_2. */
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final View divider;
    /** R.id.id. */
    @NonNull
    public final TextView titleText;
    /** R.id.li. */
    @NonNull
    public final LinearLayout li;
    @NonNull
    public final LinearLayout rightLayout;
    /** R.id.nickName. */
    @NonNull
    public final TextView subtitleText;
    /** R.id.proxy_icon. */
    @NonNull
    public final ImageView arrowImage;
    /** R.id.report. */
    @NonNull
    public final PressedStateTextView actionText;
    /** R.id.signature. */
    @NonNull
    public final TextView countText;
    /** R.id.star_level_icon. */
    @NonNull
    public final ImageView starImage;
    /** R.id.svip_1. */
    @NonNull
    public final ImageView flagImage;
    /** R.id.svip_2. */
    @NonNull
    public final ImageView tagImage;
    @NonNull
    public final MagicIndicator tabIndicator;
    /** R.id.vip. */
    @NonNull
    public final ImageView bottomImage;
    /** R.id.wealth_level_icon. */
    @NonNull
    public final ImageView shadowImage;
    // binded values
    @Bindable
    protected boolean checked;
    @Bindable
    protected boolean visible;
    @Bindable
    protected int offset;
    @Bindable
    protected int count;
    @Bindable
    protected int index;

    protected MainItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundCornerImageView avatarImage
        , ImageView bgImage
        , PressedStateImageView closeImage
        , ImageView iconLeft
        , ImageView iconRight
        , View divider
        , TextView titleText
        , LinearLayout li
        , LinearLayout rightLayout
        , TextView subtitleText
        , ImageView arrowImage
        , PressedStateTextView actionText
        , TextView countText
        , ImageView starImage
        , ImageView flagImage
        , ImageView tagImage
        , MagicIndicator tabIndicator
        , ImageView bottomImage
        , ImageView shadowImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.bgImage = bgImage;
        this.closeImage = closeImage;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.divider = divider;
        this.titleText = titleText;
        this.li = li;
        this.rightLayout = rightLayout;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.actionText = actionText;
        this.countText = countText;
        this.starImage = starImage;
        this.flagImage = flagImage;
        this.tagImage = tagImage;
        this.tabIndicator = tabIndicator;
        this.bottomImage = bottomImage;
        this.shadowImage = shadowImage;
    }

    /** Subclasses store the value in checked and schedule a rebind. */
    public abstract void setChecked(boolean checked);

    public boolean getChecked() {
        return checked;
    }

    /** Subclasses store the value in visible and schedule a rebind. */
    public abstract void setVisible(boolean visible);

    public boolean getVisible() {
        return visible;
    }

    /** Subclasses store the value in offset and schedule a rebind. */
    public abstract void setOffset(int offset);

    public int getOffset() {
        return offset;
    }

    /** Subclasses store the value in count and schedule a rebind. */
    public abstract void setCount(int count);

    public int getCount() {
        return count;
    }

    /** Subclasses store the value in index and schedule a rebind. */
    public abstract void setIndex(int index);

    public int getIndex() {
        return index;
    }
}
