/*
 * Binds an avatar layout made of a root ConstraintLayout, an image view and a mask view. The
 * public constructor has mapBindings gather the views into a three-slot array, and the private one
 * passes slots 1 and 2 to AvatarMaskBindingBase. A dirty-flag word, read and written under the
 * instance lock, tracks pending rebinds, and executeBindings only clears it.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.live.R;

public class AvatarMaskBinding extends AvatarMaskBindingBase {
    
    
    public AvatarMaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the array size: slot 0 is the root and viewIds fills slots 1 and 2, so
        // adding an id needs both a viewIds entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private AvatarMaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[1]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once the views are wired, so hasPendingBindings answers true
        // until the first executeBindings pass.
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
        // Takes and zeroes the flags under the lock; the copied value is not read afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    private static  final ViewDataBinding.IncludedLayouts includedLayouts;
    private static  final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // R.id.img fills slot 1, which the constructor casts to RoundCornerImageView and passes as
        // the image field.
        viewIds.put(R.id.img, 1);
        viewIds.put(R.id.mask, 2);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
}
