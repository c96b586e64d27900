/*
 * Binds the gift rank layout, which has thirty-three named views plus a root, and hands them to
 * HeadAnchorWeekRankBinding. It sets no variables and watches no observable fields. The public
 * constructor has mapBindings fill a 34-slot array from the static id table. The private
 * constructor casts each slot to its view type in the order that superclass's constructor expects,
 * then registers the root and calls invalidateAll. The rebind that follows only clears the dirty
 * flags, after which hasPendingBindings is false until invalidateAll runs again.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public class GiftRankBinding extends HeadAnchorWeekRankBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Assigns the view ids slots 1 to 33 in the static block; slot 0 is read as the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set at first, so the binding is pending before the constructor narrows the
     * flags to 1.
     */
    private long dirtyFlags = -1L;

    public GiftRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 34 is the root slot plus the 33 ids placed at 1 to 33; a new id in the table
        // needs a larger size and a new argument below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, includes, viewsWithIds));
    }

    private GiftRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order: the first is slot 19, the avatar id cast to
        // RoundCornerImageView, then slot 1 (cl_tab1), slot 21 (cl_tab3) and slot 20
        // (head_listView) as a RecyclerView. The five dot images come from the odd slots 9 to 17,
        // pb_level from slot 8 as a ProgressBar, and line_1 and line_2 from slots 32 and 33 as
        // plain views. Each cast must match the view type in the layout, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0, (RoundCornerImageView)bindings[19], (ConstraintLayout)bindings[1], (ConstraintLayout)bindings[21], (RecyclerView)bindings[20], (ImageView)bindings[9], (ImageView)bindings[11], (ImageView)bindings[13], (ImageView)bindings[15], (ImageView)bindings[17], (ImageView)bindings[22], (ImageView)bindings[6], (View)bindings[32], (View)bindings[33], (ProgressBar)bindings[8], (ImageView)bindings[3], (TextView)bindings[30], (TextView)bindings[31], (TextView)bindings[28], (TextView)bindings[29], (TextView)bindings[23], (TextView)bindings[26], (TextView)bindings[27], (TextView)bindings[10], (TextView)bindings[12], (TextView)bindings[14], (TextView)bindings[16], (TextView)bindings[18], (TextView)bindings[2], (TextView)bindings[24], (TextView)bindings[25], (TextView)bindings[7], (ImageView)bindings[5], (ImageView)bindings[4]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clears the tag on the root layout before setRootTag registers the root with this
        // binding.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Setting a single bit is enough, since hasPendingBindings only tests for nonzero.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            return this.dirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, returning true every time.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The local copy is unused; resetting the field to 0 is the only effect of a rebind.
            this.dirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, since the local field count passed up is 0.
        return false;
    }

    static {
        // No included layouts, so mapBindings gets null for them.
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cl_tab1, 1);
        viewsWithIds.put(R.id.tv_nickname, 2);
        viewsWithIds.put(R.id.star_level_icon, 3);
        viewsWithIds.put(R.id.wealth_level_icon, 4);
        viewsWithIds.put(R.id.vip_icon, 5);
        viewsWithIds.put(R.id.imgv_rank_icon, 6);
        viewsWithIds.put(R.id.tv_tip, 7);
        viewsWithIds.put(R.id.pb_level, 8);
        viewsWithIds.put(R.id.imgv_dot_1, 9);
        viewsWithIds.put(R.id.tv_level_1, 10);
        viewsWithIds.put(R.id.imgv_dot_2, 11);
        viewsWithIds.put(R.id.tv_level_2, 12);
        viewsWithIds.put(R.id.imgv_dot_3, 13);
        viewsWithIds.put(R.id.tv_level_3, 14);
        viewsWithIds.put(R.id.imgv_dot_4, 15);
        viewsWithIds.put(R.id.tv_level_4, 16);
        viewsWithIds.put(R.id.imgv_dot_5, 17);
        viewsWithIds.put(R.id.tv_level_5, 18);
        viewsWithIds.put(R.id.avatar, 19);
        viewsWithIds.put(R.id.head_listView, 20);
        viewsWithIds.put(R.id.cl_tab3, 21);
        viewsWithIds.put(R.id.imgv_head_gift_icon, 22);
        viewsWithIds.put(R.id.tv_first_tip, 23);
        viewsWithIds.put(R.id.tv_rank_now, 24);
        viewsWithIds.put(R.id.tv_rank_now_tip, 25);
        viewsWithIds.put(R.id.tv_gift_get_count, 26);
        viewsWithIds.put(R.id.tv_gift_get_count_tip, 27);
        viewsWithIds.put(R.id.tv_count_before, 28);
        viewsWithIds.put(R.id.tv_count_before_tip, 29);
        viewsWithIds.put(R.id.tv_count_after, 30);
        viewsWithIds.put(R.id.tv_count_after_tip, 31);
        viewsWithIds.put(R.id.line_1, 32);
        viewsWithIds.put(R.id.line_2, 33);
    }
}
