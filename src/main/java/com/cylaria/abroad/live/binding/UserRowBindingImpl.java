/*
 * Binds a layout with more than one top-level view, so it takes an array of root views instead of
 * a single root. mapBindings finds two tagged views across that array with no id map; the private
 * constructor passes them to the base class and tags every root with this binding. dirtyFlags,
 * under this object's lock, tracks a pending rebind that changes no view.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UserRowBindingImpl extends UserRowBindingBase2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;

    /**
     * mapBindings fills two slots from the views' binding tags; slot 0 becomes avatarIcon and slot
     * 1 nameView.
     */
    public UserRowBindingImpl(@Nullable DataBindingComponent component, @NonNull View[] root) {
        this(component, root, mapBindings(component, root, 2, includes, viewsWithIds));
    }

    private UserRowBindingImpl(DataBindingComponent component, View[] root, Object[] bindings) {
        // root[0] is what the base class treats as the root; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        super(component, root[0], 0, (TextView) bindings[1], (ImageView) bindings[0]);
        // Both views carry marker tags used by mapBindings; clearing them frees their plain tags
        // once mapping is done.
        this.nameView.setTag(null);
        this.avatarIcon.setTag(null);
        // setRootTag receives the whole array, so each top-level view is tagged with this binding,
        // not only the first.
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
