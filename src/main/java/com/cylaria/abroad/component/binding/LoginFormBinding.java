/*
 * Binds the login-form layout, whose root is a LinearLayout. mapBindings collects the root and
 * eleven id-bearing views into a 12-slot array, and the private constructor casts those slots and
 * passes them to LoginFormBindingBase. No variables or observable fields are bound. A single
 * dirty-flag word, guarded by the object's lock, records whether a rebind is pending and is
 * cleared by executeBindings.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class LoginFormBinding extends LoginFormBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings; slot 0 is kept for the root, which is why
        // 12 is passed below for eleven ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tips, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.verification_code, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.view1, 6);
        sViewsWithIds.put(R.id.confirm, 7);
        sViewsWithIds.put(R.id.clear_verification_code, 8);
        sViewsWithIds.put(R.id.getCodeBtn, 9);
        sViewsWithIds.put(R.id.clear_phone, 10);
        sViewsWithIds.put(R.id.error_tips, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public LoginFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the base constructor's parameter order, not slot order: slot 10
        // (clear_phone) goes first as a plain View, then slots 8, 7, 11 and so on. Reordering
        // either side without the other hands views to the wrong fields or fails a cast.
        super(bindingComponent, root, 0
                , (View) bindings[10]
                , (View) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (EditText) bindings[4]
                , (EditText) bindings[2]
                , (TextView) bindings[1]
                , (EditText) bindings[3]
                , (View) bindings[5]
                , (View) bindings[6]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so a newly built binding always reports
        // pending work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
