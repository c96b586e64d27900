/*
 * Inflation walks the sign-up layout and fills a slot array: the root goes in slot 0 and each
 * id-mapped view in its numbered slot. Each slot is cast to its field's type and handed to
 * CodeSignUpBinding. A single dirty bit records whether a rebind is pending. The constructor sets
 * it through invalidateAll, and executeBindings clears it without touching any view. Each read and
 * write of that bit happens under the binding's own lock.
 */
package com.cylaria.abroad.shareLogin.databinding;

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
import com.cylaria.abroad.component.widget.XEditText;
import com.cylaria.abroad.shareLogin.R;

/**
 * Binds the account sign-up screen. It declares no variables, so a rebind changes no view. Layout:
 * activity_sign_up.
 */
public class CodeSignUpBindingImpl extends CodeSignUpBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.verificationCode, 3);
        sViewsWithIds.put(R.id.verificationCodeImage, 4);
        sViewsWithIds.put(R.id.errorTips, 5);
        sViewsWithIds.put(R.id.signUp, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CodeSignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the ids of sViewsWithIds at 1-6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CodeSignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts depend on the slot numbers above. If a view's type in the layout differs
        // from its cast, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (XEditText) bindings[1]
            , (XEditText) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the root carried once mapping has read it. setRootTag then stores this
        // binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set and is narrowed here to the one bit this
                // layout uses; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No observable field is registered (the constructor passed 0), so no change ever asks for
        // a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked step makes hasPendingBindings false from here on.
            // An invalidateAll on another thread then lands either before this step or after it,
            // never in between.
            mDirtyFlags = 0;
        }
    }
}
