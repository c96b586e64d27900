/*
 * Maps the bind-phone layout's views into final fields once, at construction, and keeps a one-bit
 * dirty flag. The public constructor has mapBindings fill a slot array from the id table. The
 * private one casts each slot to its field, tags the root and marks the binding dirty.
 * executeBindings then reads and clears that flag under the object's lock and has no expression to
 * apply.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cylaria.abroad.component.R;

/**
 * Binds the bind-phone screen: phone, code and password inputs with their clear buttons, the
 * send-code and submit buttons, the phone error line and the space under the title. It declares no
 * variables, so a rebind changes no view. Layout: activity_bind_phone.
 */
public class ActivityBindPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the array slot that mapBindings fills with that view. Slot 0 is reserved
        // for the root, so the ids run 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleSpace, 1);
        sViewsWithIds.put(R.id.phoneInput, 2);
        sViewsWithIds.put(R.id.clearPhoneButton, 3);
        sViewsWithIds.put(R.id.phoneError, 4);
        sViewsWithIds.put(R.id.codeInput, 5);
        sViewsWithIds.put(R.id.clearCodeButton, 6);
        sViewsWithIds.put(R.id.sendCodeButton, 7);
        sViewsWithIds.put(R.id.passwordInput, 8);
        sViewsWithIds.put(R.id.submitButton, 9);
    }
    @NonNull
    public final View titleSpace;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final ImageView clearPhoneButton;
    @NonNull
    public final TextView phoneError;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final ImageView clearCodeButton;
    @NonNull
    public final TextView sendCodeButton;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView submitButton;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityBindPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0, the ids of sViewsWithIds at 1-9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityBindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each cast must match the view's type in the layout. If phoneInput became a TextView, for
        // example, this line would throw ClassCastException when the screen inflates.
        this.titleSpace = (View) bindings[1];
        this.phoneInput = (EditText) bindings[2];
        this.clearPhoneButton = (ImageView) bindings[3];
        this.phoneError = (TextView) bindings[4];
        this.codeInput = (EditText) bindings[5];
        this.clearCodeButton = (ImageView) bindings[6];
        this.sendCodeButton = (TextView) bindings[7];
        this.passwordInput = (EditText) bindings[8];
        this.submitButton = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings used to find this view, leaving the root's tag
        // empty.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the runtime can find it again from the view.
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled pass sees a complete
        // binding. It also replaces the -1 from the field initializer with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; after invalidateAll the flag stays 0x1 until
            // executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset happen in one locked step. An invalidateAll racing with this pass
            // either lands before the reset and is consumed, or lands after it and schedules a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
