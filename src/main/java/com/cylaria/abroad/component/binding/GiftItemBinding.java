/*
 * Binds a gift item layout by finding its six named views plus the root once; no variables or
 * observable fields are involved. mapBindings fills a seven-slot array using the static id table.
 * The private constructor then casts the slots into the base fields, clears the root's tag and
 * registers the root before invalidateAll requests a rebind. The rebind only resets the dirty
 * flags.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class GiftItemBinding extends GiftItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Gives each view id a slot from 1 to 6, with slot 0 read as the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public GiftItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root slot plus the six ids placed at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private GiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the base constructor order, not the table order: cl_content from slot
        // 1, get_count from slot 4, gift_img from 2, gift_name from 3, line from 6 and rank from
        // 5.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[1], (TextView)bindings[4], (ImageView)bindings[2], (TextView)bindings[3], (View)bindings[6], (TextView)bindings[5]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the root layout's tag before setRootTag registers the root with this binding.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A nonzero value keeps hasPendingBindings true until executeBindings runs.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The whole rebind is this reset; no view is changed.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cl_content, 1);
        viewsWithIds.put(R.id.gift_img, 2);
        viewsWithIds.put(R.id.gift_name, 3);
        viewsWithIds.put(R.id.get_count, 4);
        viewsWithIds.put(R.id.rank, 5);
        viewsWithIds.put(R.id.line, 6);
    }
}
