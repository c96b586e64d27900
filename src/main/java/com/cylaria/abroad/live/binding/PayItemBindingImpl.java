/*
 * Maps a three-slot view array, passes the icon and the name to PayItemBinding, and keeps the root
 * privately. setVariable accepts only BR.bean and routes it to setPayItem, which stores the
 * PluginConfig in mPayItem. executeBindings resets the dirty flags without writing anything to the
 * views.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.model.PluginConfig;
import com.cylaria.abroad.live.BR;
import com.cylaria.abroad.live.R;

public class PayItemBindingImpl extends PayItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.payIcon, 1);
        viewIds.put(R.id.payName, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * invalidateAll sets 0x2 here rather than 0x1. Because the field starts at -1, the binding
     * reports pending work until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public PayItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private PayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The root from slot 0 has no field in the parent class, so it is kept here. Its layout
        // tag is cleared before setRootTag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings tests for any nonzero value, so after this call it reports true
            // until executeBindings resets the flags.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.bean is accepted. A matching id casts the value to PluginConfig: null passes
        // through, and any other type throws ClassCastException. Any other id returns false and
        // stores nothing.
        if (BR.bean == variableId) {
            setPayItem((PluginConfig) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPayItem(@Nullable PluginConfig PayItem) {
        // Stores the reference that getPayItem returns. The dirty flags are left unchanged.
        this.mPayItem = PayItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
