/*
 * Binds the verify-code layout, rooted at a ConstraintLayout, to VerifyCodeBinding's fields.
 * Construction maps five ids into slots 1 to 5 of a six-slot array, casts them into the base
 * constructor's order and flags the binding dirty. Afterwards only a dirty-flag word changes;
 * invalidateAll sets it and executeBindings clears it, both under the object's lock.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.R;

public class VerifyCodeDialogBinding extends VerifyCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll, 1);
        sViewsWithIds.put(R.id.verificationCode, 2);
        sViewsWithIds.put(R.id.verificationCodeImage, 3);
        sViewsWithIds.put(R.id.confirm, 4);
        sViewsWithIds.put(R.id.cancel, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public VerifyCodeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VerifyCodeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes cancel, confirm, tips, input, image, so slots go 5, 4, 1, 2, 3. The view
        // with id ll (slot 1) becomes tipsText and must be a TextView, and verificationCode (slot
        // 2) must be an EditText.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (EditText) bindings[2]
                , (ImageView) bindings[3]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Returns true for any id and keeps nothing, so a null or mistyped value causes no error.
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
        // Reading and clearing under one lock keeps an invalidateAll from another thread from
        // being lost between the two steps.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
