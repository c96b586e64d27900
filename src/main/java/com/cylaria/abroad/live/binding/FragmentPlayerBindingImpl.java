/*
 * Binds fragment_player, whose root view is itself the VideoLayout handed to VideoLayoutBinding,
 * so no separate root field is kept. The constructor maps one slot, clears its tag through the
 * inherited videoLayout field and tags the root with this binding. It then starts the usual
 * single-bit invalidate and rebind cycle.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of fragment_player, whose root is the VideoLayout itself (slot 0).
 */
public class FragmentPlayerBindingImpl extends VideoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = null;
    }

    private long dirtyFlags = -1L;

    public FragmentPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsIdMap));
    }

    /**
     * Slot 0 is the root; casting it to VideoLayout requires the layout's top element to be that
     * class.
     */
    private FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.live.room.VideoLayout) bindings[0]
            );
        // Uses the base field because here the root and videoLayout are the same view.
        this.videoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag; executeBindings clears it without touching the player
            // view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
