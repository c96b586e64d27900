/*
 * Builds the cover card binding: mapBindings walks the inflated tree and returns a seven-slot
 * array holding the ConstraintLayout root and the six views registered in the static block. The
 * private constructor casts and reorders those slots into the base class's parameters, then tags
 * the root with this binding and marks everything dirty. dirtyFlags, guarded by this object's
 * lock, is the only state; executeBindings clears it without touching any view.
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

import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.live.R;

public class LiveCoverBindingImpl extends LiveCoverBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.placeholder, 1);
        viewsWithIds.put(R.id.cover, 2);
        viewsWithIds.put(R.id.iv_, 3);
        viewsWithIds.put(R.id.plays_count, 4);
        viewsWithIds.put(R.id.likes_count, 5);
        viewsWithIds.put(R.id.title, 6);
    }

    public LiveCoverBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids registered above.
        this(component, root, mapBindings(component, root, 7, includes, viewsWithIds));
    }

    private LiveCoverBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names, not slot order: cover (slot 2),
        // iv_ (3), likes_count (5), placeholder (1), plays_count (4), title (6).
        super(component, root, 0, (RoundCornerImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[6]);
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
