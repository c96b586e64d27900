/*
 * Binds a gift row: a private root ConstraintLayout plus six child views found by id and handed to
 * the base class as public fields. No variable is accepted or written to the views, so
 * executeBindings only resets the dirty flag that hasPendingBindings reads. The flag is shared
 * between threads only under synchronized(this), and invalidateAll from the constructor leaves it
 * pending.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class GiftItemBinding extends GiftItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    @NonNull
    private final ConstraintLayout mboundView;

    static {
        // These ids fill slots 1 to 6 of the bindings array; slot 0, unlisted, becomes mboundView.
        sViewsWithIds.put(R.id.cl_content, 1);
        sViewsWithIds.put(R.id.gift_img, 2);
        sViewsWithIds.put(R.id.gift_name, 3);
        sViewsWithIds.put(R.id.get_count, 4);
        sViewsWithIds.put(R.id.rank, 5);
        sViewsWithIds.put(R.id.line, 6);
    }

    public GiftItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: the root at 0 and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in the order 1, 4, 2, 3, 6, 5, so the casts must
        // follow the slots of the id table.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3], (View) bindings[6], (TextView) bindings[5]);
        this.mboundView = (ConstraintLayout) bindings[0];
        this.mboundView.setTag(null);
        // Clearing the tag, then storing this binding on the root, lets the root lead back to this
        // object.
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
