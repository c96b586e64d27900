package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import com.cylaria.abroad.live.room.BubbleView;

/**
 * Views of the room's slide area (include_slide_area, slot 2 of LiveRoomBindingImpl, which
 * LiveRoomBinding holds as slide): the thumb-up bubble view, the gift and game
 * containers, and the coordinator layout that takes the room's touch gestures.
 * OperationAreaFragment reads these as binding.slide.bubbleView, .giftContainer, .gameContainer and
 * .coordinatorLayout, and the chat area (include_operation_slide_area) as binding.slide.chatArea.
 * RoomSlideIcon puts the room's toolbar into toolbar and shows ChatTipsPresenter's tip in chatTips.
 */
public abstract class LiveRoomBubbleBaseBinding extends ViewDataBinding {
    @NonNull
    public final BubbleView bubbleView;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ViewGroup gameContainer;
    @NonNull
    public final ViewGroup giftContainer;
    @NonNull
    public final LiveTaskSystemBaseBinding chatArea;
    @NonNull
    public final View chatTips;
    @NonNull
    public final ViewGroup toolbar;

    protected LiveRoomBubbleBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , BubbleView bubbleView
            , CoordinatorLayout coordinatorLayout
            , ViewGroup gameContainer
            , ViewGroup giftContainer
            , LiveTaskSystemBaseBinding chatArea
            , View chatTips
            , ViewGroup toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bubbleView = bubbleView;
        this.coordinatorLayout = coordinatorLayout;
        this.gameContainer = gameContainer;
        this.giftContainer = giftContainer;
        this.chatArea = chatArea;
        setContainedBinding(this.chatArea);
        this.chatTips = chatTips;
        this.toolbar = toolbar;
    }
}
