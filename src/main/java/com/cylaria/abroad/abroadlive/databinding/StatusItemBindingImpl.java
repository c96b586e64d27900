/*
 * Maps an inflated task row onto the four view fields of AbstractStatusItemBinding and keeps the
 * dirty-flag state that the data binding runtime polls. mapBindings fills five slots by id. The
 * private constructor casts slots 1 to 4 in the base constructor's order, then clears the root tag
 * before storing this binding on the root. invalidateAll marks the single bit and schedules a
 * rebind, and executeBindings reads and clears the flags under the lock, after which
 * hasPendingBindings returns false.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

/**
 * Binds item_task_system: icon, name, description and status of one task. No variables.
 */
public class StatusItemBindingImpl extends AbstractStatusItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root; the views read by id take slots 1 to 4, 5 slots in all.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.description, 1);
        viewIdMap.put(R.id.icon, 2);
        viewIdMap.put(R.id.name, 3);
        viewIdMap.put(R.id.status, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private StatusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so localFieldCount is 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after mDirtyFlags gets its all-ones initial value, so the pending state becomes
        // just 0x1 until the first executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared; any id is reported as set and nothing is stored.
            return variableSet;
    }

    /**
     * No local fields are registered, so no id can match and a field change never asks for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copying and zeroing under the lock keeps an invalidateAll on another thread from being lost
     * between the read and the clear. No view is written here.
     */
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
