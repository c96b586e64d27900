/*
 * Binds the main bottom-navigation layout, whose root is a FrameLayout, to BottomNavBindingBase.
 * The static viewIdMap assigns slots 1 to 8 of the mapBindings array to view ids. The private
 * constructor casts each slot to its widget type and passes them up in the base constructor's
 * parameter order. After that the binding registers itself on the root and marks itself dirty.
 * With no variables or observed fields, executeBindings only clears dirtyFlags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class MainBottomNavBinding extends BottomNavBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slot numbers here must match the casts in the private constructor. For example,
        // recordAction in slot 5 is cast to FrameLayout and becomes recordActionLayout, and
        // record_action in slot 6 is cast to ImageView and becomes recordActionIcon.
        viewIdMap.put(R.id.fragment_container, 1);
        viewIdMap.put(R.id.bottomTab, 2);
        viewIdMap.put(R.id.bottom_nav_main, 3);
        viewIdMap.put(R.id.bottom_nav_video, 4);
        viewIdMap.put(R.id.recordAction, 5);
        viewIdMap.put(R.id.record_action, 6);
        viewIdMap.put(R.id.bottom_nav_rank, 7);
        viewIdMap.put(R.id.bottom_nav_mine, 8);
    }

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    private long dirtyFlags = -1L;

    public MainBottomNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 holds slot 0 for the root frame plus the eight mapped ids in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private MainBottomNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not in slot order. Slot 3 becomes navMain, 8
        // becomes navMine, 7 becomes navRank, 4 becomes navVideo, and 2 becomes tabGroup.
        super(bindingComponent, root, 0
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.RadioGroup) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.ImageView) bindings[6]
        );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Resets the root frame's tag, which mapBindings has already read, before the binding is
        // stored on the root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Narrows the all-bits -1L start value to 0x1, which is still non-zero, so
            // hasPendingBindings stays true until the scheduled pass runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads dirtyFlags under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyBits = 0;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
