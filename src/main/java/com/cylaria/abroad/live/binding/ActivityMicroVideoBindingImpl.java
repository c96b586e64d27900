/*
 * Wires activity_micro_video into ViewPagerBinding. The ViewPager found by id goes to the base
 * class and the FrameLayout root stays here. The binding carries no variables, so after
 * construction each pass only clears its dirty flag.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.R;

/**
 * Binding of activity_micro_video: a FrameLayout root around the ViewPager (slot 1).
 */
public class ActivityMicroVideoBindingImpl extends ViewPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        // Slot 1 must agree with bindings[1] in the constructor and with the size 2 given to
        // mapBindings.
        viewsIdMap.put(R.id.viewPager, 1);
    }

    @NonNull
    private final android.widget.FrameLayout boundRoot;
    private long dirtyFlags = -1L;

    public ActivityMicroVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsIdMap));
    }

    private ActivityMicroVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v4.view.ViewPager) bindings[1]
            );
        this.boundRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, before setRootTag attaches this
        // binding to it.
        this.boundRoot.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Since nothing is bound, hasPendingBindings stays true only
        // until that pass clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No observable field is registered (the base was given a count of 0), so there is never
        // anything to mark dirty.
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
