/*
 * Gives the live-room screen fourteen public references. Two are nested bindings for included
 * layouts, anchorInfo and slide. The other twelve are views, among them a banner, a RecyclerView,
 * a notice view, two SVGA players, and a progress bar with its level text. The constructor
 * registers both nested bindings with the base class, which lets this binding control when they
 * rebind.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.live.room.LiveRoomNoticeView;
import com.example.library.banner.BannerLayout;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class LiveRoomBinding extends ViewDataBinding {

    /**
     * This is a whole child binding, not a single view, and it keeps its own dirty flags and its
     * own views.
     */
    @NonNull
    public final FollowAlarmBinding anchorInfo;
    @NonNull
    public final BannerLayout banner;
    @NonNull
    public final TextView currentPeriod;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout layoutDanmaku;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final LiveRoomNoticeView liveRoomNotice;
    @NonNull
    public final SVGAImageView luckyMoney;
    @NonNull
    public final SVGAImageView luckyMoneyBlink;
    @NonNull
    public final ProgressBar pbLevel;
    @NonNull
    public final TextView roomTitle;
    @NonNull
    public final LiveRoomBubbleBaseBinding slide;
    @NonNull
    public final ImageView starGradeIcon;
    @NonNull
    public final TextView tvLevel;

    protected LiveRoomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FollowAlarmBinding anchorInfo
        , BannerLayout banner
        , TextView currentPeriod
        , ConstraintLayout rootLayout
        , FrameLayout layoutDanmaku
        , RecyclerView listView
        , LiveRoomNoticeView liveRoomNotice
        , SVGAImageView luckyMoney
        , SVGAImageView luckyMoneyBlink
        , ProgressBar pbLevel
        , TextView roomTitle
        , LiveRoomBubbleBaseBinding slide
        , ImageView starGradeIcon
        , TextView tvLevel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.anchorInfo = anchorInfo;
        // setContainedBinding makes this binding the parent of anchorInfo, so a rebind request
        // from the child goes through this binding instead of being scheduled on its own. The call
        // has to come after the field is assigned.
        setContainedBinding(this.anchorInfo);
        this.banner = banner;
        this.currentPeriod = currentPeriod;
        this.rootLayout = rootLayout;
        this.layoutDanmaku = layoutDanmaku;
        this.listView = listView;
        this.liveRoomNotice = liveRoomNotice;
        this.luckyMoney = luckyMoney;
        this.luckyMoneyBlink = luckyMoneyBlink;
        this.pbLevel = pbLevel;
        this.roomTitle = roomTitle;
        this.slide = slide;
        // Registers slide the same way, so both children rebind only through this parent.
        setContainedBinding(this.slide);
        this.starGradeIcon = starGradeIcon;
        this.tvLevel = tvLevel;
    }

}
