/*
 * Wires dialog_anchor_close into FollowCardBinding. mapBindings finds five views by id, and the
 * constructor hands them to the base class in slot order 1 to 5, keeping the LinearLayout root for
 * itself. There are no variables or observed fields, so after the first pass the only state is a
 * dirty flag cleared on each pass.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.R;

/**
 * Binding of dialog_anchor_close: a vertical LinearLayout with the anchor's avatar, name and
 * id, a tip text and the follow button.
 */
public class DialogAnchorCloseBindingImpl extends FollowCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        viewsIdMap = new SparseIntArray();
        // With mapBindings sized 6, the ids map to slots 1 to 5. Adding a view means raising that
        // size and the constructor's casts together.
        viewsIdMap.put(R.id.avatar, 1);
        viewsIdMap.put(R.id.name, 2);
        viewsIdMap.put(R.id.id, 3);
        viewsIdMap.put(R.id.follow_tips, 4);
        viewsIdMap.put(R.id.follow_text, 5);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    private long dirtyFlags = -1L;

    public DialogAnchorCloseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsIdMap));
    }

    private DialogAnchorCloseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that view's class in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resetting to the single bit 0x1 and then requesting a rebind keeps
            // hasPendingBindings true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change can reach here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
