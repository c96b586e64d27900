/*
 * Maps the anchor card's nine views into slots and passes them to FollowAlarmBinding, which holds
 * them as fields. The class has no variables or observed fields, so rebinding only clears a
 * pending flag. The constructor clears the root's tag, registers the binding on the root and calls
 * invalidateAll. mDirtyFlags, declared at the end, is set by invalidateAll, read by
 * hasPendingBindings and zeroed by executeBindings, each under this object's lock.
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
 * Binding of layout/include_live_user_to_anchor_info.xml, the anchor card of the live room
 * (avatar, name, level, remark, follow alarm). The live DataBinderMapperImpl builds it for the tag
 * "layout/include_live_user_to_anchor_info_0".
 */
public class IncludeLiveUserToAnchorInfoBindingImpl extends FollowAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 8. Slot 0 is left for the root, which is found by its tag.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.levelText, 3);
        sViewsWithIds.put(R.id.followAlarm, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.remark, 6);
        sViewsWithIds.put(R.id.watchCount, 7);
        sViewsWithIds.put(R.id.follow, 8);
    }

    public IncludeLiveUserToAnchorInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private IncludeLiveUserToAnchorInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FollowAlarmBinding's constructor order, not slot order. Slot 4, the
        // follow alarm, comes first, and slot 0, the root ConstraintLayout, comes third.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.FollowAlarmView) bindings[4]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // rootLayout is the slot 0 view passed to the base class. Its tag is cleared after
        // mapBindings has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The all-ones start value becomes 0x1, the only flag, which stands for everything.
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
        // Returns true for any id without storing a value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock makes hasPendingBindings return false after the pass begins.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
