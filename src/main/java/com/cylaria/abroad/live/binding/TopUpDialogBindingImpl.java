/*
 * Binds the dialog's ConstraintLayout root, two included copies of include_dialog_top_up_pay_item
 * and eight views with ids. The two pay-item bindings are observed as local fields 0 and 1.
 * dirtyFlags, guarded by this, carries 0x1 and 0x2 for a full change from each child and 0x4 for a
 * full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * fan out to both children, first then second.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.BindingIndex;
import com.cylaria.abroad.live.R;

public class TopUpDialogBindingImpl extends TopUpDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // Both includes hang off the root at slot 0 and use the same layout. They are told apart
        // only by their slots, 1 and 2, which become payItemFirst and payItemSecond.
        includedLayouts.setIncludes(0, new String[]{"include_dialog_top_up_pay_item", "include_dialog_top_up_pay_item"}, new int[]{1, 2}, new int[]{R.layout.include_dialog_top_up_pay_item, R.layout.include_dialog_top_up_pay_item});
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.textview, 3);
        viewsIdMap.put(R.id.cancel, 4);
        viewsIdMap.put(R.id.recyclerView, 5);
        viewsIdMap.put(R.id.view, 6);
        viewsIdMap.put(R.id.view1, 7);
        viewsIdMap.put(R.id.textview2, 8);
        viewsIdMap.put(R.id.betIcon, 9);
        viewsIdMap.put(R.id.balance, 10);
    }

    public TopUpDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: slot 0 for the root, slots 1 and 2 for the pay-item bindings, and slots 3
        // to 10 for the ids in viewsIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsIdMap));
    }
    private TopUpDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2, one per pay item. Slots are passed by role: slot 10, balance,
        // becomes textView; slot 4, cancel, becomes the PressedStateImageView; and slot 3,
        // textview, becomes textViewSecond.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[4]
            , (PayItemBinding) bindings[1]
            , (PayItemBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is 1 << 2, the bit above the two child bits 0x1 and 0x2, so a full
                // invalidation sets neither child bit.
                dirtyFlags = 4;
        }
        // Both children are invalidated before the request, so a single pass rebinds all three.
        payItemFirst.invalidateAll();
        payItemSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the dialog.
        if (payItemFirst.hasPendingBindings()) {
            return true;
        }
        if (payItemSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        payItemFirst.setLifecycleOwner(lifecycleOwner);
        payItemSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId follows the include slots: 0 is the first pay item and 1 the second.
            case 0 :
                return onPayItemFirstChanged((PayItemBinding) object, fieldId);
            case 1 :
                return onPayItemSecondChanged((PayItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onPayItemFirstChanged(PayItemBinding PayItemFirst, int fieldId) {
        // Only the BindingIndex.ALL notification marks this child dirty. Other field ids leave the
        // flags untouched and return false.
        if (fieldId == BindingIndex.ALL) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPayItemSecondChanged(PayItemBinding PayItemSecond, int fieldId) {
        // Same rule as the first pay item, but it sets bit 0x2.
        if (fieldId == BindingIndex.ALL) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing first means a child change during the pass sets fresh bits for another
            // pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(payItemFirst);
        executeBindingsOn(payItemSecond);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

}
