/*
 * Binds a user row whose root is a PressedStateConstraintLayout and whose children are an avatar
 * over a background image, several icons and a name. mapBindings fills an eight-slot array, and
 * the private constructor casts slots 1 to 7 into UserRowBindingBase. A single dirty-flag word
 * guarded by the instance lock is set by construction and invalidateAll, and cleared by
 * executeBindings, which assigns no view values.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.live.R;

public class UserRowBinding extends UserRowBindingBase {
    
    
    public UserRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus avatarBg, avatar, three icons, name and image at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }
    private UserRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, not slot order; for example the avatar (slot 2)
        // is passed first and its background (slot 1) second. A view of another class at any id
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // The root must be a PressedStateConstraintLayout; its plain tag is cleared and setRootTag
        // then records this binding on it.
        this.rootLayout = (com.cylaria.abroad.component.widget.PressedStateConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind only after all fields and the root tag are in
        // place.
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
        synchronized(this) {
            // Zeroes the flags under the lock, so a later invalidateAll is not lost between the
            // read and the reset.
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
        viewIds.put(R.id.avatarBg, 1);
        // R.id.avatar is slot 2, after its background at slot 1.
        viewIds.put(R.id.avatar, 2);
        viewIds.put(R.id.wealth_level_icon, 3);
        viewIds.put(R.id.vip_icon, 4);
        viewIds.put(R.id.name, 5);
        viewIds.put(R.id.guard_icon, 6);
        viewIds.put(R.id.image, 7);
    }
    // views
    @NonNull
    private final com.cylaria.abroad.component.widget.PressedStateConstraintLayout rootLayout;
}
