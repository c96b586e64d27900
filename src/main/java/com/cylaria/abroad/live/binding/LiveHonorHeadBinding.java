/*
 * Binds a layout of a ConstraintLayout root and four id-keyed views and passes the four views to
 * StatusBadgeBindingBase. mapBindings fills a five-slot array, the private constructor casts each
 * slot to the type the layout must use, and the root is tagged with this binding. dirtyFlags, read
 * and written under this object's lock, records a pending rebind; invalidateAll sets it, and
 * executeBindings clears it without changing any view.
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

import com.coorchice.library.SuperTextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.live.R;

public class LiveHonorHeadBinding extends StatusBadgeBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.avatar, 1);
        viewsWithIds.put(R.id.honorHead, 2);
        viewsWithIds.put(R.id.guardIcon, 3);
        viewsWithIds.put(R.id.honoured_guest_icon, 4);
    }

    public LiveHonorHeadBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, includes, viewsWithIds));
    }

    private LiveHonorHeadBinding(DataBindingComponent component, View root, Object[] bindings) {
        // honorHead is slot 2 and guardIcon slot 3, yet guardIcon is passed first, because the
        // arguments follow the alphabetical order of the id names (avatar, guardIcon, honorHead,
        // honoured_guest_icon). Swapping them would give each ImageView the other's parameter.
        super(component, root, 0, (RoundCornerImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (SuperTextView) bindings[4]);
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
        // Taking the snapshot and zeroing under one lock means an invalidateAll that arrives
        // afterwards sets the flag again and triggers another pass instead of being lost.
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
