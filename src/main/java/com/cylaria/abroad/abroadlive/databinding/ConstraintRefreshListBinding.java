/*
 * Binds a list layout whose root ConstraintLayout holds one RecyclerView, which is passed to
 * RecyclerRefreshBinding. The public constructor maps the tree into a two-slot array, and the
 * private one casts slot 1, tags the root and calls invalidateAll. No variables or observed fields
 * exist, so the dirty flag only tracks whether a rebind pass is still pending.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import com.cylaria.abroad.abroadlive.R;

/**
 * Binds layout fragment_select_follow: the root ConstraintLayout in slot 0 and the views in slots
 * 1 to 1. It declares no variables.
 */
public class ConstraintRefreshListBinding extends RecyclerRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and each id takes the slot given; mapBindings is sized 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listView, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ConstraintRefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 gets the root and slot 1 the listView; the array needs no more room because
        // nothing else is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ConstraintRefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If listView is absent from the layout, its slot stays null and is handed to the parent
        // as null.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer leaves all bits set; this call replaces them with 0x1 and requests
        // the first pass.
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
            // The result is true from construction until executeBindings runs and zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are zero local fields, so no localFieldId arrives and the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing follows the clear because the layout has no binding expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
