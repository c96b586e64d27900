package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of one gift rank card (item_gift_rank): the gift with its image, name and base count, and
 * the top three receivers, each an avatar, nickname, live-status icon and count inside a tab.
 * Fields follow the parameter order of GiftRankBinding's super call. Where a field name differs
 * from the layout id that GiftRankBinding maps to it, the field comment names the id; the names
 * are the ones AnchorInfoFragment reads.
 */
public abstract class GiftRankBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clTab;
    @NonNull
    public final ConstraintLayout clTab1;
    @NonNull
    public final ConstraintLayout clTab2;
    @NonNull
    public final ConstraintLayout clTab3;
    @NonNull
    public final View divider;
    /** id gift_base */
    @NonNull
    public final TextView giftBase;
    /** id gift_img */
    @NonNull
    public final ImageView giftImg;
    @NonNull
    public final TextView giftName;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView7;
    /** id imgv_status1 */
    @NonNull
    public final ImageView liveStatus1;
    /** id imgv_status2 */
    @NonNull
    public final ImageView liveStatus2;
    /** id imgv_status3 */
    @NonNull
    public final ImageView liveStatus3;
    /** id no1_avatar */
    @NonNull
    public final RoundCornerImageView avatar1;
    /** id no1_get_count */
    @NonNull
    public final TextView count1;
    /** id no1_name */
    @NonNull
    public final TextView nickname1;
    /** id no2_avatar */
    @NonNull
    public final RoundCornerImageView avatar2;
    /** id no2_get_count */
    @NonNull
    public final TextView count2;
    /** id no2_name */
    @NonNull
    public final TextView nickname2;
    /** id no3_avatar */
    @NonNull
    public final RoundCornerImageView avatar3;
    /** id no3_get_count */
    @NonNull
    public final TextView count3;
    /** id no3_name */
    @NonNull
    public final TextView nickname3;

    protected GiftRankBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout clTab
            , ConstraintLayout clTab1
            , ConstraintLayout clTab2
            , ConstraintLayout clTab3
            , View divider
            , TextView giftBase
            , ImageView giftImg
            , TextView giftName
            , ImageView imageView3
            , ImageView imageView7
            , ImageView liveStatus1
            , ImageView liveStatus2
            , ImageView liveStatus3
            , RoundCornerImageView avatar1
            , TextView count1
            , TextView nickname1
            , RoundCornerImageView avatar2
            , TextView count2
            , TextView nickname2
            , RoundCornerImageView avatar3
            , TextView count3
            , TextView nickname3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clTab = clTab;
        this.clTab1 = clTab1;
        this.clTab2 = clTab2;
        this.clTab3 = clTab3;
        this.divider = divider;
        this.giftBase = giftBase;
        this.giftImg = giftImg;
        this.giftName = giftName;
        this.imageView3 = imageView3;
        this.imageView7 = imageView7;
        this.liveStatus1 = liveStatus1;
        this.liveStatus2 = liveStatus2;
        this.liveStatus3 = liveStatus3;
        this.avatar1 = avatar1;
        this.count1 = count1;
        this.nickname1 = nickname1;
        this.avatar2 = avatar2;
        this.count2 = count2;
        this.nickname2 = nickname2;
        this.avatar3 = avatar3;
        this.count3 = count3;
        this.nickname3 = nickname3;
    }
}
