/*
 * Binds an event row whose root ConstraintLayout is kept privately and whose five child views,
 * found through the sViewsWithIds id table, are handed to the base class. No variable is bound:
 * setVariable accepts any id and executeBindings only clears the dirty flag, so a rebind changes
 * no view. invalidateAll, hasPendingBindings and executeBindings all share that flag under
 * synchronized(this).
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public class EventItemBinding extends EventBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    @NonNull
    private final ConstraintLayout mboundView;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed here and is
        // the one cast to mboundView.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.event, 3);
        sViewsWithIds.put(R.id.xb, 4);
        sViewsWithIds.put(R.id.date, 5);
    }

    public EventItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: mboundView at 0 plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base constructor in its parameter order, not slot order: 1, 5, 3, 2, 4.
        super(bindingComponent, root, 0, (RoundCornerImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
        this.mboundView = (ConstraintLayout) bindings[0];
        this.mboundView.setTag(null);
        // After the tag is cleared, the binding is stored on the root so it can be found from that
        // view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
