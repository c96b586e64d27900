/*
 * Binds the ranking layout. At construction it maps the inflated view tree into an array by tag
 * and id, hands the pieces to FocusRankBinding and invalidates everything, so a first pass is
 * scheduled. One long, dirtyFlags, guarded by synchronized(this), records pending work: 0x1 for a
 * full change reported by the included list and 0x2 for a full invalidation. executeBindings
 * clears the flags and then runs the child's bindings.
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

public class FocusRankBindingImpl extends FocusRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;
    /**
     * Starts as -1L, with all bits set, so the binding already counts as pending before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout2;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // The include belongs to the root at slot 0. It is found by its layout tag, stored at slot
        // 1 and inflated from layout_pull_to_list, so bindings[1] holds a ListViewBinding, not a
        // view.
        includedLayouts.setIncludes(0, new String[]{"layout_pull_to_list"}, new int[]{1}, new int[]{R.layout.layout_pull_to_list});
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(com.cylaria.abroad.live.R.id.cl_rank_tab, 2);
        viewsIdMap.put(com.cylaria.abroad.live.R.id.tv_focus_des, 3);
        viewsIdMap.put(com.cylaria.abroad.live.R.id.imgv_focus_avatar, 4);
        viewsIdMap.put(com.cylaria.abroad.live.R.id.tv_focus_name, 5);
        viewsIdMap.put(com.cylaria.abroad.live.R.id.imgv_focus_level, 6);
        viewsIdMap.put(com.cylaria.abroad.live.R.id.tv_focus_foot, 7);
    }

    public FocusRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slot 0 for the root, slot 1 for the included list,
        // and slots 2 through 7 for the ids listed in viewsIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsIdMap));
    }
    private FocusRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; the only tracked field is the included list, at
        // localFieldId 0. Slots are passed by role, not in order: slot 5, tv_focus_name, becomes
        // textViewThird, and slot 7, tv_focus_foot, becomes textViewSecond.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (ListViewBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout2 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag that located the root while mapping; setRootTag then records this binding
        // on the root view.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2 is 1 << 1, the bit just above the single child bit 0x1, so a full invalidation
                // is kept apart from a child change.
                dirtyFlags = 2;
        }
        // The child is invalidated before the rebind request, so the scheduled pass finds both
        // dirty.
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
        // Own flags are checked first; if they are clear, pending work in the included list still
        // counts.
        if (pullToList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included list observes with the same lifecycle.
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
        // The flags are cleared under the lock before the child runs, so a change reported during
        // this pass sets fresh bits and schedules another pass.
        executeBindingsOn(pullToList);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        return true;
    }

}
