package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the chat area of the live room (include_operation_slide_area), as RoomChatFragment
 * reads them: the chat list, its new-messages tip, the chat button and the task entry.
 */
public abstract class LiveTaskSystemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.support.v7.widget.RecyclerView listView;
    @NonNull
    public final com.cylaria.abroad.live.room.TaskSystemView taskSystemView;
    @NonNull
    public final android.widget.TextView textView;

    protected LiveTaskSystemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.support.v7.widget.RecyclerView listView
        , com.cylaria.abroad.live.room.TaskSystemView taskSystemView
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.listView = listView;
        this.taskSystemView = taskSystemView;
        this.textView = textView;
    }
}
