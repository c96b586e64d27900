/*
 * Keeps typed references to the seven views of a chat area: four FrameLayout containers, a
 * RecyclerView for the list, a text view for news tips and a plain View for task tips.
 * ChatListBinding casts each slot of its bindings array to the type declared here, so a field's
 * type must match the view in the layout or that cast fails.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of fragment_p2p_include_slide_area read by P2pSlideLiveBaseBinding.slide, read by
 * P2PLiveOperationFragment, OperationAreaHelper and P2pChatChunk. ChatListBinding builds it.
 */
public abstract class ChatListBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout chatArea;
    @NonNull
    public final android.widget.FrameLayout giftContainer;
    @NonNull
    public final android.widget.FrameLayout giftContainerParent;
    @NonNull
    public final android.support.v7.widget.RecyclerView listView;
    @NonNull
    public final android.widget.TextView newsTips;
    @NonNull
    public final android.widget.FrameLayout operationParent;
    @NonNull
    public final android.view.View taskTips;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected ChatListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout chatArea
        , android.widget.FrameLayout giftContainer
        , android.widget.FrameLayout giftContainerParent
        , android.support.v7.widget.RecyclerView listView
        , android.widget.TextView newsTips
        , android.widget.FrameLayout operationParent
        , android.view.View taskTips
    ) {
        // The count passed up is whatever the subclass chose; ChatListBinding passes 0, as it
        // observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.chatArea = chatArea;
        this.giftContainer = giftContainer;
        this.giftContainerParent = giftContainerParent;
        this.listView = listView;
        this.newsTips = newsTips;
        this.operationParent = operationParent;
        this.taskTips = taskTips;
    }
}
