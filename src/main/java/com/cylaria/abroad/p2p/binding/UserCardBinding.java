package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.R;

/**
 * Binding of fragment_p2p_list_head, built by the p2p DataBinderMapperImpl; used by
 * ListHeadBaseBinding.card, read by P2PFragment (card slides in and out; the rest is filled on
 * show). It declares no variables, so a bind pass only clears the dirty flags.
 */
public class UserCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView age;
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.support.constraint.ConstraintLayout card;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.ImageView inviteTypeIcon;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.TextView name;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Views with ids take slots 1 to 6 after the root,
        // so mapBindings needs 7 slots.
        viewIdMap.put(R.id.avatar, 1);
        viewIdMap.put(R.id.inviteTypeIcon, 2);
        viewIdMap.put(R.id.name, 3);
        viewIdMap.put(R.id.age, 4);
        viewIdMap.put(R.id.message, 5);
        viewIdMap.put(R.id.closeButton, 6);
    }

    public UserCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.age = (android.widget.TextView) bindings[4];
        this.avatar = (android.widget.ImageView) bindings[1];
        this.card = (android.support.constraint.ConstraintLayout) bindings[0];
        this.closeButton = (android.widget.ImageView) bindings[6];
        this.inviteTypeIcon = (android.widget.ImageView) bindings[2];
        this.message = (android.widget.TextView) bindings[5];
        this.name = (android.widget.TextView) bindings[3];
        // Clears the layout tag read during mapping; setRootTag then ties this binding to the root.
        this.card.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; nothing is stored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
