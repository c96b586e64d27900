/*
 * Binds fragment_anchor_rank to FocusRankBinding. mapBindings gathers the root, the included
 * layout_pull_to_list at slot 1 and the six rank-bar views at slots 2 to 7. This binding forwards
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings to pullToList after
 * handling its own flags. Local field 0 stands for that include, and a BR._all change from it sets
 * dirty bit 0x1. No expressions are bound, so a pass clears the flags and runs the list binding.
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
 * Binding of fragment_anchor_rank: a LinearLayout root with the included pull-to-list above
 * the own-rank bar (cl_rank_tab), which is hidden until the fragment fills it.
 */
public class FragmentAnchorRankBindingImpl extends FocusRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // The include belongs to the root (slot 0) and takes slot 1. The six ids that follow use
        // slots 2 to 7, giving the count of 8 passed to IncludedLayouts and mapBindings.
        includedLayouts.setIncludes(0, new String[]{"layout_pull_to_list"}, new int[]{1}, new int[]{R.layout.layout_pull_to_list});
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.cl_rank_tab, 2);
        viewsIdMap.put(R.id.tv_focus_des, 3);
        viewsIdMap.put(R.id.imgv_focus_avatar, 4);
        viewsIdMap.put(R.id.tv_focus_name, 5);
        viewsIdMap.put(R.id.imgv_focus_level, 6);
        viewsIdMap.put(R.id.tv_focus_foot, 7);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    /**
     * Bits: 0x1 pullToList, 0x2 this binding.
     */
    private long dirtyFlags = -1L;

    public FragmentAnchorRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsIdMap));
    }

    /**
     * The 1 passed as localFieldCount is the include, observed as local field 0.
     */
    private FragmentAnchorRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: rootLayout = cl_rank_tab (2), imageView = avatar (4), imageViewSecond =
        // level icon (6), the list include (1), textView = des (3), textViewSecond = foot (7),
        // textViewThird = name (5).
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.cylaria.abroad.dongbysdk.binding.ListViewBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets this binding's own bit; the include is reset by its own invalidateAll instead
            // of bit 0x1.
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
        // Also pending when only the list include has work queued.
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
        // Keeps the list include observing under the same owner as this binding.
        pullToList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field id 0 is the only tracked field; any other id returns false.
                return onPullToListChange((com.cylaria.abroad.dongbysdk.binding.ListViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onPullToListChange(com.cylaria.abroad.dongbysdk.binding.ListViewBinding changed, int fieldId) {
        // Only BR._all marks the include dirty; other field ids leave the flags untouched.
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
        // Executes the list include's bindings immediately as part of this pass.
        executeBindingsOn(pullToList);
    }
}
