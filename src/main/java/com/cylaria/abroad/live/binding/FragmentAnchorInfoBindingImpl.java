/*
 * Binds fragment_anchor_info, whose only mapped content is the included layout_pull_to_list,
 * handed to the base as a ListViewBinding under pullToList. The child binding is kept in step with
 * this one. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass
 * through to it after handling this binding's own flags. A whole-binding change in the include
 * arrives as local field 0 and sets bit 0x1.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.BR;
import com.cylaria.abroad.live.R;

/**
 * Binding of fragment_anchor_info: a FrameLayout root holding the included pull-to-list
 * (slot 1), whose R.id.listView the fragment looks up.
 */
public class FragmentAnchorInfoBindingImpl extends PullToListContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        // The include is a child of slot 0 and takes slot 1. With no other ids mapped, viewsIdMap
        // stays null and the array has 2 slots.
        includedLayouts.setIncludes(0, new String[]{"layout_pull_to_list"}, new int[]{1}, new int[]{R.layout.layout_pull_to_list});
        viewsIdMap = null;
    }

    @NonNull
    private final android.widget.FrameLayout boundRoot;
    /**
     * Bits: 0x1 pullToList, 0x2 this binding.
     */
    private long dirtyFlags = -1L;

    public FragmentAnchorInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsIdMap));
    }

    /**
     * The 1 given as localFieldCount covers the single include, so onFieldChange only expects
     * field id 0.
     */
    private FragmentAnchorInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cylaria.abroad.dongbysdk.binding.ListViewBinding) bindings[1]
            );
        this.boundRoot = (android.widget.FrameLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks only this binding; the include is invalidated separately rather than through
            // bit 0x1.
            dirtyFlags = 0x2L;
        }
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
        // A pending pass inside the list include also makes this binding report pending work.
        if (pullToList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pullToList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPullToListChange((com.cylaria.abroad.dongbysdk.binding.ListViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onPullToListChange(com.cylaria.abroad.dongbysdk.binding.ListViewBinding changed, int fieldId) {
        // Changes other than BR._all are not tracked and return false.
        if (fieldId == BR._all) {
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
        // Runs the include's bindings synchronously in this pass, whichever bits were copied.
        executeBindingsOn(pullToList);
    }
}
