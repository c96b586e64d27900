/*
 * Binds the list-panel layout by collecting five views and passing all of them, root included, to
 * the base class. It keeps no root field of its own and has no variables. Its dirty flag only
 * marks the first pending pass, which executeBindings clears.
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
import com.cylaria.abroad.component.widget.PressedStateTextView;

public class ListPanelBinding extends AbstractListPanelBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;

    static {
        // There are no included layouts. The four ids below fill slots 1 to 4 of the mapBindings
        // array.
        includes = null;
        viewsWithIds = new SparseIntArray();
        ListPanelBinding.viewsWithIds.put(R.id.view1, 1);
        ListPanelBinding.viewsWithIds.put(R.id.textview, 2);
        ListPanelBinding.viewsWithIds.put(R.id.more, 3);
        // listView is resolved through a different package's R class than the other three ids.
        ListPanelBinding.viewsWithIds.put(com.welraro.sdk.secure.R.id.listView, 4);
    }

    public ListPanelBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 5 slots: the root at 0 plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, ListPanelBinding.includes, ListPanelBinding.viewsWithIds));
    }

    private ListPanelBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0 goes to rootLayout, 4 listView, 3 more (R.id.more), 2 textView, 1 divider
        // (R.id.view1).
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (RecyclerView)bindings[4], (PressedStateTextView)bindings[3], (TextView)bindings[2], (View)bindings[1]);
        // rootLayout is the inherited field set by super, so this line must come after the super
        // call. The tag set during mapping is cleared and then replaced by setRootTag.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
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
