/*
 * Wires dialog_audience_and_fans into UserProfileBinding. mapBindings gathers nine views by id
 * into slots 1 to 9, the constructor passes them to the base class in that order, and the
 * LinearLayout root stays here. Nothing is bound to data, so each pass scheduled by invalidateAll
 * only resets the dirty flag.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.R;

/**
 * Binding of dialog_audience_and_fans: the anchor header (avatar, name, watch count,
 * signature, three badge icons) above a tab indicator and a ViewPager.
 */
public class DialogAudienceAndFansBindingImpl extends UserProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        // Slots follow the order of the base class's constructor arguments. The array from
        // mapBindings has 10 entries, and slot 0 is the root.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.avatar, 1);
        viewsIdMap.put(R.id.name, 2);
        viewsIdMap.put(R.id.watch_count, 3);
        viewsIdMap.put(R.id.signature, 4);
        viewsIdMap.put(R.id.vip, 5);
        viewsIdMap.put(R.id.star_level_icon, 6);
        viewsIdMap.put(R.id.wealth_level_icon, 7);
        viewsIdMap.put(R.id.tab, 8);
        viewsIdMap.put(R.id.vp, 9);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    private long dirtyFlags = -1L;

    public DialogAudienceAndFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsIdMap));
    }

    /**
     * Three ImageView badges sit in slots 5 to 7, between the text views and the tab indicator.
     * Swapping slots would give a view to the wrong base field or fail the cast.
     */
    private DialogAudienceAndFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[8]
            , (android.support.v4.view.ViewPager) bindings[9]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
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
            // True from construction until the first executeBindings clears the bit.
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
        // No observed field is registered, so no change can ever be reported here.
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
