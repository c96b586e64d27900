/*
 * Wraps a ConstraintLayout root whose only tracked content is an included pull-to-list layout. The
 * constructor maps the tree, passes the child binding up and invalidates everything. dirtyFlags,
 * guarded by this, holds 0x1 when the child reports a full change and 0x2 for a full invalidation;
 * executeBindings clears both before running the child's bindings.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.dongbysdk.R;
import com.cylaria.abroad.dongbysdk.binding.ListViewBinding;
import com.cylaria.abroad.live.BindingIndex;

public class PullToListContainerBindingImpl extends PullToListContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        // The include hangs off the root at slot 0, and its binding lands in slot 1. viewsIdMap is
        // null because no other view is found by id.
        includedLayouts.setIncludes(0, new String[]{"layout_pull_to_list"}, new int[]{1}, new int[]{R.layout.layout_pull_to_list});
        viewsIdMap = null;
    }

    public PullToListContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the included list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsIdMap));
    }
    private PullToListContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the child is tracked as localFieldId 0, which onFieldChange routes
        // to onPullToListChanged.
        super(bindingComponent, root, 1
            , (ListViewBinding) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2 is the bit above the child's 0x1, so a full invalidation is never read as a
                // child change.
                dirtyFlags = 2;
        }
        // The child is invalidated first and the rebind requested after, so one pass covers both.
        pullToList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With its own flags clear, the answer still depends on the child's pending work.
        if (pullToList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included list gets the same lifecycle owner as this binding.
        pullToList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPullToListChanged((ListViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPullToListChanged(ListViewBinding PullToList, int fieldId) {
        // Only the BindingIndex.ALL notification sets 0x1. Other field ids return false.
        if (fieldId == BindingIndex.ALL) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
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
        // A change reported while this pass runs sets new bits after the clear, and so triggers
        // another pass.
        executeBindingsOn(pullToList);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

}
