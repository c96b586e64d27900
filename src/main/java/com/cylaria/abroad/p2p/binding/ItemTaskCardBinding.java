/*
 * Binds a card layout with a ConstraintLayout root to ten child views found by id: five TextViews,
 * four ImageViews and one plain View, all handed to CardBaseBinding. After mapBindings fills the
 * eleven-slot array, the constructor clears the root's tag, stores the binding on the root and
 * marks it dirty, which requests a rebind. Only dirtyFlags changes afterwards: invalidateAll sets
 * it and executeBindings clears it, both under the instance lock.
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

import com.cylaria.abroad.p2p.R;

public class ItemTaskCardBinding extends CardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot numbers double as array indexes; the highest, 10 for R.id.cancel, is why 11 slots
        // are requested.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.vip, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.view13, 4);
        viewIds.put(R.id.durationIcon, 5);
        viewIds.put(R.id.incomeIcon, 6);
        viewIds.put(R.id.income, 7);
        viewIds.put(R.id.duration, 8);
        viewIds.put(R.id.confirm, 9);
        viewIds.put(R.id.cancel, 10);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemTaskCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }
    private ItemTaskCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
            ) {
        // Arguments follow CardBaseBinding's order: slot 10 (R.id.cancel) goes first as an
        // ImageView, and slot 2 (R.id.vip) goes last as an ImageView. The casts throw if the
        // layout uses different view types.
        super(bindingComponent, root, 0
                , (ImageView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (ImageView) bindings[5]
                , (TextView) bindings[7]
                , (ImageView) bindings[6]
                , (TextView) bindings[1]
                , (View) bindings[4]
                , (ImageView) bindings[2]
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
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports true.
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
