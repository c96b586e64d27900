/*
 * Holds the views of a profile header and its tab pager as final fields, set once in the
 * constructor in the order subclasses pass them. The localFieldCount argument goes straight to
 * ViewDataBinding as the number of observed fields.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding of a profile header (avatar, name, watch count, signature, three badge icons) above
 * a tab indicator and its pager. Subclasses pass the views in this constructor's parameter order.
 */
public abstract class UserProfileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView watchCount;
    @NonNull
    public final TextView signature;
    @NonNull
    public final ImageView vip;
    @NonNull
    public final ImageView starLevelIcon;
    @NonNull
    public final ImageView wealthLevelIcon;
    @NonNull
    public final MagicIndicator tab;
    @NonNull
    public final ViewPager vp;

    /**
     * Each parameter lands in the field of the same name, so a subclass that swaps two views of
     * the same type, such as name and watchCount, still compiles but fills the wrong field.
     */
    protected UserProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView avatar
            , TextView name
            , TextView watchCount
            , TextView signature
            , ImageView vip
            , ImageView starLevelIcon
            , ImageView wealthLevelIcon
            , MagicIndicator tab
            , ViewPager vp
    ) {
        // super runs first, as Java requires, so the fields are still unset while
        // ViewDataBinding's constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.watchCount = watchCount;
        this.signature = signature;
        this.vip = vip;
        this.starLevelIcon = starLevelIcon;
        this.wealthLevelIcon = wealthLevelIcon;
        this.tab = tab;
        this.vp = vp;
    }
}
