/*
 * Binds a password-entry form with a LinearLayout root to PasswordEditBindingBase. The form has
 * two EditTexts, a clear ImageView beside each, and a confirm TextView. mapBindings places each
 * view in the array slot that viewIdMap gives its id. The private constructor casts those slots
 * and reorders them to fit the base constructor, then registers the binding and schedules the
 * first pass. Because there are no variables or observed fields, a binding pass only resets
 * dirtyFlags.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class PasswordEditBinding extends PasswordEditBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slots 1 to 5 are assigned by id, and slot 0 is read as the root LinearLayout.
        viewIdMap.put(R.id.edt_pw, 1);
        viewIdMap.put(R.id.iv_clean_pw, 2);
        viewIdMap.put(R.id.edt_pw_confirm, 3);
        viewIdMap.put(R.id.iv_clean_pw_confirm, 4);
        viewIdMap.put(R.id.confirm, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public PasswordEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 holds the root in slot 0 and the five mapped views in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private PasswordEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects the confirm button first, so slot 5 leads. It is followed by edt_pw
        // (1), edt_pw_confirm (3), iv_clean_pw (2) and iv_clean_pw_confirm (4).
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the pass it schedules sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets a single dirty bit in place of the initial -1L before asking for a rebind.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Holding the lock keeps this check consistent with the reset in executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyBits = 0;
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings report false once this pass has
            // taken the flags.
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
