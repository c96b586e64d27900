/*
 * Binds a gift ranking panel whose root is a FrameLayout: a header group with gift image, base
 * text, divider and name, then three repeated entry groups, each holding a container, avatar,
 * name, status icon and count. mapBindings fills 23 slots, which the private constructor casts in
 * a fixed order into GiftRankBindingBase. The views are only wired up: dirtyFlags under the
 * instance lock tracks pending rebinds, and executeBindings clears it without touching any view.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.live.R;

public class GiftRankBinding extends GiftRankBindingBase {
    
    
    public GiftRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots are the root plus the ids numbered 1 to 22 in viewIds; adding a view means a
        // new index and a count one larger.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewIds));
    }
    private GiftRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's position must match the base constructor's parameter list. For example
        // R.id.no2_name is slot 15 and goes as a TextView in the nineteenth position. A type
        // mismatch throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is the root; its plain tag is cleared before setRootTag records this binding on
        // it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind as the last step of construction.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Replaces all bits with a single set bit; any nonzero value counts as pending.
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
        // Takes and clears the flags atomically with respect to invalidateAll and
        // hasPendingBindings.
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
        // Slots 1 to 7 hold the header views: container, two images, gift image, base text,
        // divider and gift name.
        viewIds.put(R.id.cl_tab, 1);
        viewIds.put(R.id.imageView3, 2);
        viewIds.put(R.id.imageView7, 3);
        viewIds.put(R.id.gift_img, 4);
        viewIds.put(R.id.gift_base, 5);
        viewIds.put(R.id.divider, 6);
        viewIds.put(R.id.giftName, 7);
        // The first entry group takes slots 8 to 12: container, avatar, name, status icon, count.
        viewIds.put(R.id.cl_tab_1, 8);
        viewIds.put(R.id.no1_avatar, 9);
        viewIds.put(R.id.no1_name, 10);
        viewIds.put(R.id.imgv_status1, 11);
        viewIds.put(R.id.no1_get_count, 12);
        // The second entry group repeats the same five views at 13 to 17.
        viewIds.put(R.id.cl_tab_2, 13);
        viewIds.put(R.id.no2_avatar, 14);
        viewIds.put(R.id.no2_name, 15);
        viewIds.put(R.id.imgv_status2, 16);
        viewIds.put(R.id.no2_get_count, 17);
        // The third entry group takes 18 to 22, so the highest index is 22 and the array needs 23
        // slots.
        viewIds.put(R.id.cl_tab_3, 18);
        viewIds.put(R.id.no3_avatar, 19);
        viewIds.put(R.id.no3_name, 20);
        viewIds.put(R.id.imgv_status3, 21);
        viewIds.put(R.id.no3_get_count, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
}
