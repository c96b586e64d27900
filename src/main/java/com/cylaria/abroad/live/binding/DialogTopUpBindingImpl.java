/*
 * Binds dialog_top_up and its two include_dialog_top_up_pay_item blocks, which arrive as child
 * PayItemBinding instances rather than plain views. Each lifecycle step fans out: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings act on this binding and then on
 * payItemFirst and payItemSecond. Changes reported by an include reach onFieldChange, where local
 * field 0 or 1 sets that include's dirty bit. The binding has no expressions of its own, so a pass
 * only clears its flags and runs the two child bindings.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.BR;
import com.cylaria.abroad.live.R;

/**
 * Binding of dialog_top_up: a vertical LinearLayout with a header, the balance line, the
 * goods list and two included pay items.
 */
public class DialogTopUpBindingImpl extends TopUpDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // Both includes hang off slot 0, the root, and take slots 1 and 2. The eight ids below
        // fill slots 3 to 10, making 11 slots in all, which matches the IncludedLayouts size and
        // the mapBindings count.
        includedLayouts.setIncludes(0, new String[]{"include_dialog_top_up_pay_item", "include_dialog_top_up_pay_item"}, new int[]{1, 2}, new int[]{R.layout.include_dialog_top_up_pay_item, R.layout.include_dialog_top_up_pay_item});
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.textview, 3);
        viewsIdMap.put(R.id.cancel, 4);
        viewsIdMap.put(R.id.view, 5);
        viewsIdMap.put(R.id.betIcon, 6);
        viewsIdMap.put(R.id.balance, 7);
        viewsIdMap.put(R.id.recyclerView, 8);
        viewsIdMap.put(R.id.view1, 9);
        viewsIdMap.put(R.id.textview2, 10);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    /**
     * Bits: 0x1 payItemFirst, 0x2 payItemSecond, 0x4 this binding.
     */
    private long dirtyFlags = -1L;

    public DialogTopUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsIdMap));
    }

    /**
     * The 2 passed as localFieldCount reserves field ids 0 and 1 for the two includes, which
     * onFieldChange relies on.
     */
    private DialogTopUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: textView = balance (7), imageView = betIcon (6), the cancel icon (4),
        // the two pay-item includes (1, 2), recyclerView (8), textview (3), textview2 (10),
        // and the two divider views (5, 9).
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[4]
            , (PayItemBinding) bindings[1]
            , (PayItemBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only this binding's bit 0x4 is set; the includes get their own invalidateAll below
            // instead of bits 0x1 and 0x2.
            dirtyFlags = 0x4L;
        }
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
        // Own flags are checked first. An include with work pending also counts, so a clean parent
        // with a dirty pay item still returns true.
        if (payItemFirst.hasPendingBindings()) {
            return true;
        }
        if (payItemSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included bindings observe with the same owner as this one.
        payItemFirst.setLifecycleOwner(lifecycleOwner);
        payItemSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the include order: 0 is payItemFirst, 1 is payItemSecond; any
        // other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onPayItemFirstChange((PayItemBinding) object, fieldId);
            case 1:
                return onPayItemSecondChange((PayItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onPayItemFirstChange(PayItemBinding changed, int fieldId) {
        // Only a whole-binding change (BR._all) marks the include dirty; other field ids return
        // false and leave the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPayItemSecondChange(PayItemBinding changed, int fieldId) {
        if (fieldId == BR._all) {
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
            this.dirtyFlags = 0;
        }
        // Runs each include's pending bindings right away in this pass, first then second; both
        // run whatever bits were set.
        executeBindingsOn(payItemFirst);
        executeBindingsOn(payItemSecond);
    }
}
