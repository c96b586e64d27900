/*
 * Binds a layout made of a ConstraintLayout root and one id-keyed ImageView. mapBindings fills a
 * two-slot array, and the private constructor passes slot 1 to the base class and keeps slot 0 as
 * the root. dirtyFlags, read and written only under this object's lock, tracks whether a rebind is
 * pending; nothing is bound to the views, so a rebind only clears that flag.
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

import com.cylaria.abroad.live.R;

public class ImageOnlyBindingImpl extends ImageOnlyBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * -1L sets all 64 bits, so the binding counts as having pending bindings from creation; the
     * constructor's invalidateAll then sets it to 1L.
     */
    private long dirtyFlags = -1L;

    static {
        // imgv_icon lands in slot 1, which becomes iconView; with the root in slot 0 that gives
        // the count of 2 passed to mapBindings.
        viewsWithIds.put(R.id.imgv_icon, 1);
    }

    public ImageOnlyBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, includes, viewsWithIds));
    }

    private ImageOnlyBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
