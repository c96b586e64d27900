/*
 * Binds a profile-level screen layout of twenty id-keyed views under a ConstraintLayout root.
 * mapBindings fills a 21-slot array by id, and the private constructor casts each slot and hands
 * all twenty to LiveLevelBindingBase in one call. The binding's only state is dirtyFlags, changed
 * under this object's lock: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without setting any view property.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.live.R;

public class LiveLevelBindingImpl extends LiveLevelBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.back, 2);
        viewsWithIds.put(R.id.defence, 3);
        viewsWithIds.put(R.id.avatar, 4);
        viewsWithIds.put(R.id.active_1, 5);
        viewsWithIds.put(R.id.active_2, 6);
        viewsWithIds.put(R.id.follow, 7);
        viewsWithIds.put(R.id.name, 8);
        viewsWithIds.put(R.id.level_start, 9);
        viewsWithIds.put(R.id.vip, 10);
        viewsWithIds.put(R.id.id, 11);
        viewsWithIds.put(R.id.signature, 12);
        viewsWithIds.put(R.id.line, 13);
        viewsWithIds.put(R.id.tv_, 14);
        viewsWithIds.put(R.id.level_start_, 15);
        viewsWithIds.put(R.id.level_progress, 16);
        viewsWithIds.put(R.id.level_exp, 17);
        viewsWithIds.put(R.id.level_next, 18);
        viewsWithIds.put(R.id.line_1, 19);
        viewsWithIds.put(R.id.active, 20);
    }

    public LiveLevelBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 21 is the root slot plus the twenty ids above; the count must exceed the largest index
        // in viewsWithIds so every mapped view has a slot.
        this(component, root, mapBindings(component, root, 21, includes, viewsWithIds));
    }

    private LiveLevelBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments run in alphabetical order of the id names, not slot order: active (slot 20, a
        // constraint Group) comes first, then active_1 (5), active_2 (6), avatar (4), back (2),
        // and so on to vip (10). level_progress (16) must be a ProgressBar, while line (13) and
        // line_1 (19) need only be plain Views.
        super(component, root, 0, (Group) bindings[20], (TextView) bindings[5], (ImageView) bindings[6], (RoundCornerImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[7], (TextView) bindings[11], (TextView) bindings[17], (ImageView) bindings[18], (ProgressBar) bindings[16], (ImageView) bindings[9], (ImageView) bindings[15], (View) bindings[13], (View) bindings[19], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[1], (TextView) bindings[14], (ImageView) bindings[10]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is enough to mark the binding dirty; hasPendingBindings only tests for nonzero.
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
            // Reading and zeroing together under the lock keeps a concurrent invalidateAll from
            // being overwritten.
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
