/*
 * Finds the settings layout's views by id and passes them to FragmentSettingsBinding in the order
 * its constructor expects. One dirty flag tracks whether a rebind is pending. invalidateAll sets
 * the flag, and executeBindings clears it without applying anything, because no variables or
 * observable fields exist. The flag is read and written only while holding the lock on this.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cylaria.abroad.abroadlive.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 8 of the bindings array, and slot 0 is kept for the root. That is
        // why mapBindings is asked for 9 entries below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent, 1);
        sViewsWithIds.put(R.id.notification_switch, 2);
        // The view with id textView3 fills slot 3 and becomes accountLabel.
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.language, 4);
        sViewsWithIds.put(R.id.languageSwitch, 5);
        sViewsWithIds.put(R.id.about, 6);
        sViewsWithIds.put(R.id.version, 7);
        sViewsWithIds.put(R.id.logout, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to fit the superclass parameters. For example, about comes
        // from slot 6, logout from slot 8 and parent from slot 1.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (com.cylaria.abroad.component.widget.PressedStateTextView) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared before setRootTag ties this binding
        // to root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones value that the field initializer set just after super
        // returned. The flag becomes 0x1 and a rebind is requested.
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
            // Any nonzero flag, including the initial all-ones value, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // No variables are declared, so the id is ignored and true is returned for every
                // call.
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock means that once this has run,
            // hasPendingBindings reports false until the flag is set again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
