/*
 * Binds activity_p2p_guard_rank in two steps. The public constructor has mapBindings walk the
 * inflated tree into an 11-slot array, with the root in slot 0 and each id in the slot viewIdMap
 * gives it. The private constructor casts those slots into the base class's alphabetical
 * parameters, clears the root's tag, registers itself on the root and marks itself dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under this object's
 * lock.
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
 * Binding of activity_p2p_guard_rank, built by the p2p DataBinderMapperImpl. It declares no
 * variables, so a bind pass only clears the dirty flags.
 */
public class RankPageBinding extends RankPageBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 1 to 10 after the root,
        // so mapBindings needs 11 slots.
        viewIdMap.put(R.id.back, 1);
        viewIdMap.put(R.id.tab, 2);
        viewIdMap.put(R.id.vp, 3);
        viewIdMap.put(R.id.mineRank, 4);
        viewIdMap.put(R.id.rank, 5);
        viewIdMap.put(R.id.avatar, 6);
        viewIdMap.put(R.id.name, 7);
        viewIdMap.put(R.id.wealth, 8);
        viewIdMap.put(R.id.vip, 9);
        viewIdMap.put(R.id.contribution, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public RankPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root plus the ten ids in viewIdMap. A view added to the map needs
        // this count raised so its slot exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private RankPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. avatar comes first alphabetically but is slot 6,
        // so bindings[6] is passed first, and back, slot 1, goes second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.support.v4.view.ViewPager) bindings[3]
            , (android.widget.ImageView) bindings[8]
            );
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones after super returned.
        // invalidateAll narrows it to the single bit and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the binding has no variables or observed fields to
                // track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; nothing is stored.
        boolean variableSet = true;
        // The method returns true for any variableId, so a caller cannot tell an unknown id from a
        // stored one.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, so the method always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen under one lock. An invalidateAll arriving afterwards sets
            // the bit again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
