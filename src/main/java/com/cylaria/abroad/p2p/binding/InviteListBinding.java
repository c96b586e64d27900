/*
 * Binds a layout rooted at a ConstraintLayout to ten child views found by id, including a
 * RecyclerView, two SuperTextView views, a SuperButton and two PressedStateImageView views.
 * mapBindings fills an eleven-slot array. The private constructor casts each slot and hands the
 * views to InviteBaseBinding, then clears the root tag, registers itself on the root and schedules
 * a first rebind. dirtyFlags, guarded by the instance lock, is the only state; no variables are
 * stored.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.coorchice.library.SuperTextView;
import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.p2p.R;

public class InviteListBinding extends InviteBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot 0 is the root, so these ids fill slots 1 to 10, and the constructor asks
        // mapBindings for 11.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view9, 1);
        viewIds.put(R.id.listView, 2);
        viewIds.put(R.id.textView12, 3);
        viewIds.put(R.id.inviteeCount, 4);
        viewIds.put(R.id.textView13, 5);
        viewIds.put(R.id.invitedCount, 6);
        viewIds.put(R.id.oneKeyInvite, 7);
        viewIds.put(R.id.agree, 8);
        viewIds.put(R.id.trusteeshipOrdinance, 9);
        viewIds.put(R.id.cancel, 10);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public InviteListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }
    private InviteListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // The order follows InviteBaseBinding's parameters: slot 8 (R.id.agree) goes first and
        // slot 1 (R.id.view9) goes last as a plain View. A type mismatch in the layout fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
                , (PressedStateImageView) bindings[8]
                , (PressedStateImageView) bindings[10]
                , (SuperTextView) bindings[6]
                , (SuperTextView) bindings[4]
                , (RecyclerView) bindings[2]
                , (SuperButton) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (android.view.View) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is set under the lock; requestRebind runs after the lock is released
                // and later leads to executeBindings.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flag in one locked step keeps hasPendingBindings consistent
            // with what has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
