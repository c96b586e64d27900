/*
 * Binds the date-title layout by collecting six views from the inflated tree into slots and
 * casting them into the base class fields. There is no variable or observed field, so setVariable,
 * onFieldChange and executeBindings only handle the dirty flag. That flag records that the single
 * initial pass has not run yet.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;

public class DateTitleBinding extends AbstractDateTitleBinding  {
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
        // These slot numbers decide which base field gets which view: slot 1 (dateTitle_parent)
        // becomes dateTitleParent, 2 becomes dateTitle, 3 (view15) becomes divider, 4 (textView12)
        // becomes icon and 5 (xb) becomes subtitle.
        DateTitleBinding.viewsWithIds.put(R.id.dateTitle_parent, 1);
        DateTitleBinding.viewsWithIds.put(R.id.dateTitle, 2);
        DateTitleBinding.viewsWithIds.put(R.id.view15, 3);
        DateTitleBinding.viewsWithIds.put(R.id.textView12, 4);
        DateTitleBinding.viewsWithIds.put(R.id.xb, 5);
    }

    public DateTitleBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 6 is the slot count: the root at slot 0 plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, DateTitleBinding.includes, DateTitleBinding.viewsWithIds));
    }

    private DateTitleBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each cast must match the widget type in the layout, or construction throws
        // ClassCastException. Slot 4 must therefore be an ImageView.
        super(bindingComponent, root, 0, (TextView)bindings[2], (LinearLayout)bindings[1], (ImageView)bindings[4], (View)bindings[3], (TextView)bindings[5]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks a pending pass, so hasPendingBindings reports true until the first
        // executeBindings.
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
