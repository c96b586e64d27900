/*
 * Binds a rank row: an avatar, name, description, star-level image, a SuperTextView rank, a count
 * text and a divider under a root ConstraintLayout. mapBindings fills eight slots, and the private
 * constructor casts slots 1 to 7 into RankItemBindingBase. A dirty-flag word under the instance
 * lock tracks pending rebinds, and executeBindings clears it without setting any view.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.live.R;

public class RankItemBinding extends RankItemBindingBase {
    
    
    public RankItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }
    private RankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairs slots to the base order avatar, count, description, divider, name, rank,
        // starLevel; for example R.id.rank is slot 5 and goes sixth as a SuperTextView.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.coorchice.library.SuperTextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so a rebind is requested as soon as it is built.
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
        // Nonzero flags mean work is pending; the lock keeps this read consistent with
        // invalidateAll and executeBindings.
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
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    private static  final ViewDataBinding.IncludedLayouts includedLayouts;
    private static  final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.avatar, 1);
        viewIds.put(R.id.name, 2);
        viewIds.put(R.id.description, 3);
        viewIds.put(R.id.star_level, 4);
        // The rank view is a SuperTextView, so the layout must use that class at R.id.rank or the
        // cast in the constructor fails.
        viewIds.put(R.id.rank, 5);
        viewIds.put(R.id.count, 6);
        viewIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
}
