/*
 * Builds the goods price binding from an inflated view tree. The public constructor has
 * mapBindings collect the root and three id-keyed views into a four-slot array, and the private
 * constructor hands those views to the base class. The dirtyFlags field, guarded by this object's
 * lock, records whether a rebind is pending: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reads it, and executeBindings clears it. No variables or observable fields
 * are bound, so a rebind sets no view properties.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateConstraintLayout;
import com.cylaria.abroad.component.widget.PressedStateTextView;
import com.cylaria.abroad.live.R;

public class GoodsPriceBindingImpl extends GoodsPriceBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final PressedStateConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Each id maps to its index in the array returned by mapBindings; slot 0 holds the root
        // layout, so the ids start at 1.
        viewsWithIds.put(R.id.goodsNames, 1);
        viewsWithIds.put(R.id.discount, 2);
        viewsWithIds.put(R.id.goods_price, 3);
    }

    public GoodsPriceBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, includes, viewsWithIds));
    }

    /**
     * Each cast requires the layout to use that view type at that id; a different type makes
     * construction throw ClassCastException.
     */
    private GoodsPriceBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the GoodsPriceBindingBase parameter order: goodsNames (slot 1), discount
        // (slot 2), goods_price (slot 3).
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[2], (PressedStateTextView) bindings[3]);
        this.rootLayout = (PressedStateConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
