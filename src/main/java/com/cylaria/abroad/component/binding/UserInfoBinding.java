/*
 * Maps dialog_follow into a user card binding. mapBindings fills eight slots from the root, and
 * the private constructor passes six of them to UserInfoBaseBinding as four ImageView and two
 * TextView arguments while keeping slot 0 as rootLayout. Construction ends with invalidateAll, so
 * the binding starts pending; executeBindings only clears mDirtyFlags, because the layout binds no
 * variables or observable fields.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

/**
 * Binds dialog_follow.
 */
public class UserInfoBinding extends UserInfoBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root; each id below takes the slot after it, 8 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickName, 2);
        sViewsWithIds.put(R.id.vipIcon, 3);
        sViewsWithIds.put(R.id.starLevel, 4);
        sViewsWithIds.put(R.id.wealthLevel, 5);
        sViewsWithIds.put(R.id.confirm, 6);
        sViewsWithIds.put(R.id.leaveButton, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers the root at 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-constructor order: avatar (1), leaveButton (7), nickName (2), starLevel (4),
        // vipIcon (3), wealthLevel (5).
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // True from construction until the first executeBindings, and after each invalidateAll
            // until the next.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there is no field id to handle, and returning false means no
        // rebind is triggered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and zero under the lock that invalidateAll takes, so a concurrent invalidate is
            // either consumed here or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing is bound by expression; clearing the flags ends the pending state.
    }
}
