/*
 * Ties an inflated layout, rooted at a ConstraintLayout, to seven child views found by id, and
 * tracks one pending-rebind flag. The public constructor collects the views with mapBindings. The
 * private one passes them to DialogBaseBinding, clears the root tag, registers the binding on the
 * root and marks it dirty. No variables or observable fields are kept, so a rebind only clears
 * dirtyFlags, which the flag methods read and write under the instance lock.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.p2p.R;

public class DialogAvatarBinding extends DialogBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Each id maps to its slot in the array from mapBindings. Slot 0 is the root, so these
        // seven ids fill slots 1 to 7, and the constructor asks mapBindings for 8 slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.anim, 2);
        viewIds.put(R.id.icon, 3);
        viewIds.put(R.id.avatar, 4);
        viewIds.put(R.id.content, 5);
        viewIds.put(R.id.confirm, 6);
        viewIds.put(R.id.cancel1, 7);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogAvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private DialogAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // Views go in the base constructor's parameter order, not slot order: slot 2 (R.id.anim)
        // goes first and slot 1 (R.id.title) goes last. A view of another type in the layout
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RoundCornerImageView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
