/*
 * Binds the tips layout. mapBindings collects the root and two text views into three slots, and
 * the constructor hands the button and the title to the base class. There are no variables, so the
 * dirty flag only records that the first pass is outstanding until executeBindings clears it.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class TipsBinding extends AbstractTipsBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // tips_title takes slot 1 and btn_open slot 2. The constructor passes slot 2 first because
        // the base constructor expects btnOpen before tipsTitle.
        TipsBinding.viewsWithIds.put(R.id.tips_title, 1);
        TipsBinding.viewsWithIds.put(R.id.btn_open, 2);
    }

    public TipsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 3 slots: the root and the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, TipsBinding.includes, TipsBinding.viewsWithIds));
    }

    private TipsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[2], (TextView)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // The root's tag is cleared and then replaced with this binding by setRootTag.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so repeated calls leave the same single bit.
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
        // The constructor reserved no local field slots, so every change notice is declined.
        boolean b = false;
        return b;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object o) {
        // Returns true for any id, even one this layout does not define, and keeps nothing.
        boolean b = true;
        return b;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock and applies nothing to the views.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
