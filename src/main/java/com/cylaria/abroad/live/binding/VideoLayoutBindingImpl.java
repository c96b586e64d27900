/*
 * Binds a layout whose root view is itself the VideoLayout, so there is no separate root field.
 * The constructor maps that one view, stores it through VideoLayoutBinding and schedules a first
 * pass. dirtyFlags, guarded by this, only marks that a full invalidation is waiting for
 * executeBindings.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class VideoLayoutBindingImpl extends VideoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewsIdMap = null;
    }

    public VideoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root, with no includes and no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsIdMap));
    }
    private VideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.live.room.VideoLayout) bindings[0]
            );
        // The superclass constructor has already assigned videoLayout at this point. This clears
        // its mapping tag, and setRootTag then records this binding on the same view.
        this.videoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 << 0, since there are no local fields.
                dirtyFlags = 1;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

}
