/*
 * Binds one item_p2p_guard_rank_list row. mapBindings fills an 8-slot array with the root in slot
 * 0 and the seven ids in slots 1 to 7. The private constructor hands them to the base class in its
 * alphabetical order, detaches the root's tag and attaches this binding. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under this object's lock, and a pass
 * only resets it.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.R;

/**
 * Binding of item_p2p_guard_rank_list, built by the p2p DataBinderMapperImpl. It declares no
 * variables, so a bind pass only clears the dirty flags.
 */
public class RankUserBinding extends RankUserBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 1 to 7 after the root,
        // so mapBindings needs 8 slots.
        viewIdMap.put(R.id.rank, 1);
        viewIdMap.put(R.id.headIcon, 2);
        viewIdMap.put(R.id.avatar, 3);
        viewIdMap.put(R.id.name, 4);
        viewIdMap.put(R.id.wealth, 5);
        viewIdMap.put(R.id.vip, 6);
        viewIdMap.put(R.id.contribution, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RankUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private RankUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rank is slot 1 but the fifth parameter, and headIcon is slot 2 but the third. The casts
        // follow the base parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        // The row's root view must be a LinearLayout for this cast to succeed.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial value with the single dirty bit. The
                // requestRebind that follows schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // This stays true after construction or invalidateAll until a bind pass clears it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; nothing is stored.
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
            // Reading and zeroing in one synchronized block keeps a concurrent invalidateAll from
            // being lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
