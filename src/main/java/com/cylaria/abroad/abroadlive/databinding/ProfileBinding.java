/*
 * Holds typed references to the views of the profile layout as public final fields, so screens
 * reach them without calling findViewById. ProfileBindingImpl finds the views by slot and passes
 * them in through the protected constructor, which stores each one once. The class has no
 * variables or binding expressions, so any text, image or visibility change on these views is made
 * by the code that owns the binding.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.FixedHeightRecyclerView;
import com.cylaria.abroad.component.widget.PressedStateConstraintLayout;
import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Abstract, so a subclass that resolves the views, such as ProfileBindingImpl, must build it.
 */
public abstract class ProfileBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final TextView anchorFollowCount;
    @NonNull
    public final TextView anchorFollowDes;
    /**
     * Comes from slot 4, R.id.avatar, and is typed RoundCornerImageView, so the layout view must
     * be that class.
     */
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final ConstraintLayout balanceCard;
    @NonNull
    public final FrameLayout bindPhoneParent;
    @NonNull
    public final ConstraintLayout clFans;
    @NonNull
    public final ConstraintLayout clFollow;
    @NonNull
    public final ConstraintLayout clGuard;
    @NonNull
    public final ConstraintLayout clLine;
    /**
     * A PressedStateConstraintLayout from slot 32, R.id.cl_myLevel. icon, title, imgvLevelNow,
     * imgvLevelNext, pbLevel and tvLevel fill the slots right after it, 33 to 38.
     */
    @NonNull
    public final PressedStateConstraintLayout clMyLevel;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final TextView followCount;
    @NonNull
    public final TextView followDescription;
    @NonNull
    public final ConstraintLayout gameBalanceCard;
    @NonNull
    public final TextView gb;
    @NonNull
    public final ImageView gbIcon;
    @NonNull
    public final TextView gbTitle;
    @NonNull
    public final TextView guardCount;
    @NonNull
    public final TextView guardDescription;
    /**
     * Filled from slot 33, whose id comes from an imported library's R class rather than the
     * app's.
     */
    @NonNull
    public final ImageView icon;
    /**
     * Named userId but filled from the view with id R.id.id, slot 9. Search the layout for that
     * id, not for user_id.
     */
    @NonNull
    public final TextView userId;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imgvLevelNext;
    @NonNull
    public final ImageView imgvLevelNow;
    /**
     * Typed FixedHeightRecyclerView and found through the listView id of another package's R
     * class, slot 39.
     */
    @NonNull
    public final FixedHeightRecyclerView listView;
    /**
     * Named userName but filled from the view with id R.id.name, slot 5.
     */
    @NonNull
    public final TextView userName;
    @NonNull
    public final ProgressBar pbLevel;
    @NonNull
    public final ConstraintLayout profileCard;
    /**
     * A PressedStateImageView from slot 3, R.id.setting. The layout must use that class, or the
     * cast in ProfileBindingImpl fails.
     */
    @NonNull
    public final PressedStateImageView setting;
    @NonNull
    public final ImageView starLevelIcon;
    @NonNull
    public final TextView textview1;
    @NonNull
    public final TextView textview2;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvEditProfile;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final ImageView wealthLevelIcon;
    @NonNull
    public final TextView xb;
    @NonNull
    public final ImageView xbIcon;
    @NonNull
    public final TextView xbTitle;
    /**
     * ProfileBindingImpl passes its casts by position, so the parameter order is fixed. Adding,
     * removing or swapping a parameter here without changing that call puts views in the wrong
     * fields, and a swap between two parameters of the same type still compiles.
     * ProfileBindingImpl passes 0 for localFieldCount.
     */
    protected ProfileBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , TextView anchorFollowCount
        , TextView anchorFollowDes
        , RoundCornerImageView avatar
        , ConstraintLayout balanceCard
        , FrameLayout bindPhoneParent
        , ConstraintLayout clFans
        , ConstraintLayout clFollow
        , ConstraintLayout clGuard
        , ConstraintLayout clLine
        , PressedStateConstraintLayout clMyLevel
        , FrameLayout contentContainer
        , TextView followCount
        , TextView followDescription
        , ConstraintLayout gameBalanceCard
        , TextView gb
        , ImageView gbIcon
        , TextView gbTitle
        , TextView guardCount
        , TextView guardDescription
        , ImageView icon
        , TextView userId
        , ImageView imageView
        , ImageView imageView1
        , ImageView imgvLevelNext
        , ImageView imgvLevelNow
        , FixedHeightRecyclerView listView
        , TextView userName
        , ProgressBar pbLevel
        , ConstraintLayout profileCard
        , PressedStateImageView setting
        , ImageView starLevelIcon
        , TextView textview1
        , TextView textview2
        , TextView title
        , TextView tvEditProfile
        , TextView tvLevel
        , ImageView vipIcon
        , ImageView wealthLevelIcon
        , TextView xb
        , ImageView xbIcon
        , TextView xbTitle
    ) {
        // Java requires the superclass call first, so the view fields are still unset while the
        // base constructor runs.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored once into a final field, so a rebind never replaces a view
        // reference.
        this.anchorFollowCount = anchorFollowCount;
        this.anchorFollowDes = anchorFollowDes;
        this.avatar = avatar;
        this.balanceCard = balanceCard;
        this.bindPhoneParent = bindPhoneParent;
        this.clFans = clFans;
        this.clFollow = clFollow;
        this.clGuard = clGuard;
        this.clLine = clLine;
        this.clMyLevel = clMyLevel;
        this.contentContainer = contentContainer;
        this.followCount = followCount;
        this.followDescription = followDescription;
        this.gameBalanceCard = gameBalanceCard;
        this.gb = gb;
        this.gbIcon = gbIcon;
        this.gbTitle = gbTitle;
        this.guardCount = guardCount;
        this.guardDescription = guardDescription;
        this.icon = icon;
        this.userId = userId;
        this.imageView = imageView;
        this.imageView1 = imageView1;
        this.imgvLevelNext = imgvLevelNext;
        this.imgvLevelNow = imgvLevelNow;
        this.listView = listView;
        this.userName = userName;
        this.pbLevel = pbLevel;
        this.profileCard = profileCard;
        this.setting = setting;
        this.starLevelIcon = starLevelIcon;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.title = title;
        this.tvEditProfile = tvEditProfile;
        this.tvLevel = tvLevel;
        this.vipIcon = vipIcon;
        this.wealthLevelIcon = wealthLevelIcon;
        this.xb = xb;
        this.xbIcon = xbIcon;
        this.xbTitle = xbTitle;
    }
}
