/*
 * Binds the chat-area layout by finding its views once and exposing them through the base class
 * fields. The public constructor has mapBindings fill an 8-slot array from viewIdMap. The private
 * constructor then casts the slots into the base fields, clears the root tag and marks the binding
 * dirty. Later passes only clear mDirtyFlags, as nothing is written to the views.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.R;

/**
 * Binding of fragment_p2p_include_slide_area, built by the p2p DataBinderMapperImpl. It declares no
 * variables, so a bind pass only clears the dirty flags.
 */
public class ChatListBinding extends ChatListBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 1 to 7 after the root,
        // so mapBindings needs 8 slots.
        viewIdMap.put(R.id.chatArea, 1);
        viewIdMap.put(R.id.listView, 2);
        viewIdMap.put(R.id.newsTips, 3);
        viewIdMap.put(R.id.taskTips, 4);
        viewIdMap.put(R.id.operationParent, 5);
        viewIdMap.put(R.id.giftContainerParent, 6);
        viewIdMap.put(R.id.giftContainer, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ChatListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) call so its single array can feed both the super
        // arguments and rootLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private ChatListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. For example, giftContainer
        // was mapped to slot 7, so bindings[7] goes second, right after chatArea from slot 1. A
        // mismatch here casts a view to the wrong type or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables. It replaces the all-ones value that the
                // field initializer set right after the super call, so the binding still reads as
                // pending until its first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so no field change can ever request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
