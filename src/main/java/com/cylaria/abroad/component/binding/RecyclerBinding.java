/*
 * Wraps a popup layout whose root is a FrameLayout and whose only mapped child is listView. The
 * public constructor lets mapBindings collect the views. The private constructor passes the list
 * to RecyclerBindingBase, keeps the root, clears the root's plain tag, attaches this binding with
 * setRootTag and calls invalidateAll to queue the first rebind. mDirtyFlags is read and written
 * under the instance lock. It starts at -1, becomes 1 in the constructor and returns to 0 in
 * executeBindings.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.cylaria.abroad.component.R;

/**
 * Binds the vertical useful-phrase popup. It declares no variables, so a rebind changes no view.
 * Layout: dialog_useful_phrase_vertical.
 */
public class RecyclerBinding extends RecyclerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listView, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public RecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0, listView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // listView must be a RecyclerView in the layout, or this cast throws while the binding is
        // being built.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Because any id returns true, a caller's setVariable never reports a failure, yet nothing is
     * stored or shown.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
