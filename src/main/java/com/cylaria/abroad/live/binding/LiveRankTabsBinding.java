/*
 * Binds a rank header layout whose root is a ConstraintLayout. It holds three top entries
 * (container, avatar, name text, description), a line container, a fourth entry with state and
 * number views plus a level icon, and a footer container. mapBindings fills 22 slots from viewIds,
 * and the private constructor casts 21 of them, in a fixed order, into the
 * ItemAnchorRankHeadBinding constructor. Pending work is one dirty-flag word under the instance
 * lock; executeBindings only clears it.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.live.R;

public class LiveRankTabsBinding extends ItemAnchorRankHeadBinding {
    
    
    public LiveRankTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots are the root at 0 plus ids 1 to 21; the count must stay one above the highest
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, viewIds));
    }
    private LiveRankTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameter list, not slot numbers. For example the first
        // argument is slot 6 (avatar_1) and the fifth is slot 21 (cl_item_footer). A mismatched
        // type throws ClassCastException on construction.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[6]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[2]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[10]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[21]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 is the root ConstraintLayout; its plain tag is cleared before setRootTag attaches
        // this binding to the root.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the dirty bit and rebind request come after every view field is
        // assigned.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Replaces the initial all-ones value with one set bit; hasPendingBindings only tests for
        // nonzero.
        synchronized(this) {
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
        // Any id is accepted and reported as set, but nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock; the copy is unused because no expressions are
        // evaluated.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    private static  final ViewDataBinding.IncludedLayouts includedLayouts;
    private static  final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new android.util.SparseIntArray();
        // The second top entry takes slots 1 to 4, ahead of the first entry at 5 to 8.
        viewIds.put(R.id.cl_tab2, 1);
        viewIds.put(R.id.avatar_2, 2);
        viewIds.put(R.id.tv_name_2, 3);
        viewIds.put(R.id.description2, 4);
        // The first top entry takes slots 5 to 8: container, avatar, name, description.
        viewIds.put(R.id.cl_tab1, 5);
        viewIds.put(R.id.avatar_1, 6);
        viewIds.put(R.id.tv_name_1, 7);
        viewIds.put(R.id.description1, 8);
        viewIds.put(R.id.cl_tab3, 9);
        viewIds.put(R.id.avatar_3, 10);
        viewIds.put(R.id.tv_name_3, 11);
        viewIds.put(R.id.description3, 12);
        // After the third entry (9 to 12), slot 13 is the line container and slots 14 to 20 are
        // the fourth entry with its state, number and level icon.
        viewIds.put(R.id.cl_line, 13);
        viewIds.put(R.id.cl_tab4, 14);
        viewIds.put(R.id.avatar4, 15);
        viewIds.put(R.id.name4, 16);
        viewIds.put(R.id.description4, 17);
        viewIds.put(R.id.state4, 18);
        viewIds.put(R.id.number4, 19);
        viewIds.put(R.id.level_icon, 20);
        // The footer container takes the highest index, 21.
        viewIds.put(R.id.cl_item_footer, 21);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
}
