/*
 * Binds the avatar-list layout. The public constructor walks the inflated tree once to collect
 * five views by id, and the private constructor casts them into the base fields. The layout has no
 * variables or observed fields. The dirty-flag cycle (set in invalidateAll, read and cleared in
 * executeBindings) therefore only tracks whether a first pass is still pending, and nothing is
 * written to the views.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public class AvatarListBinding extends AbstractAvatarListBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1, and
     * executeBindings drops it to 0.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the
        // root view, which is not in this table.
        viewsWithIds = new SparseIntArray();
        AvatarListBinding.viewsWithIds.put(R.id.avatar, 1);
        AvatarListBinding.viewsWithIds.put(R.id.name, 2);
        AvatarListBinding.viewsWithIds.put(R.id.title, 3);
        AvatarListBinding.viewsWithIds.put(com.welraro.sdk.secure.R.id.listView, 4);
    }

    public AvatarListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 5 sizes the result array: the root plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, AvatarListBinding.includes, AvatarListBinding.viewsWithIds));
    }

    private AvatarListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The base parameter order is avatar, listView, name, title, so the slots are passed as 1,
        // 4, 2, 3.
        super(bindingComponent, root, 0, (RoundCornerImageView)bindings[1], (RecyclerView)bindings[4], (TextView)bindings[2], (TextView)bindings[3]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding instead of the marker that mapBindings read.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 instead of OR-ing it in marks a full pass as pending, whatever bits were
            // set before.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean b = false;
        return b;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object o) {
        boolean b = true;
        return b;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
