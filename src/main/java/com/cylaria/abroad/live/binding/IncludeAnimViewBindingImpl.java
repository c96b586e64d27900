/*
 * Maps the animation layer's eighteen views into slots and hands them to LiveAnimBinding, which
 * holds them as fields. There are no variables or observed fields, so the binding only tracks
 * whether a rebind is pending. mDirtyFlags is declared last, but its all-ones initializer still
 * runs before the constructor body. The constructor's invalidateAll then replaces that value with
 * 0x1. From then on, invalidateAll sets the flag, hasPendingBindings reads it and executeBindings
 * clears it, each under this object's lock.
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
 * Binding of layout/include_anim_view.xml, the live room animation layer (combo list, welcome and
 * broadcast banners, SVGA players). The live DataBinderMapperImpl builds it for the tag
 * "layout/include_anim_view_0".
 */
public class IncludeAnimViewBindingImpl extends LiveAnimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comboView, 1);
        sViewsWithIds.put(R.id.welcomeView, 2);
        sViewsWithIds.put(R.id.bg, 3);
        sViewsWithIds.put(R.id.shine, 4);
        sViewsWithIds.put(R.id.starView, 5);
        sViewsWithIds.put(R.id.honoured_guest_level, 6);
        sViewsWithIds.put(R.id.honoured_guest_welcome, 7);
        sViewsWithIds.put(R.id.event, 8);
        sViewsWithIds.put(R.id.broadcastLayout, 9);
        sViewsWithIds.put(R.id.broadcastBg, 10);
        sViewsWithIds.put(R.id.avatar, 11);
        sViewsWithIds.put(R.id.star, 12);
        sViewsWithIds.put(R.id.name, 13);
        sViewsWithIds.put(R.id.gift_icon, 14);
        sViewsWithIds.put(R.id.carSvga, 15);
        sViewsWithIds.put(R.id.luckyMoneyAnim, 16);
        sViewsWithIds.put(R.id.svgaImageView, 17);
    }

    public IncludeAnimViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest index in sViewsWithIds, 17, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private IncludeAnimViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[11]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[9]
            , (com.cylaria.abroad.live.bigAnim.CarSVGAImageView) bindings[15]
            , (com.cylaria.abroad.live.combo.LiveComboView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.cylaria.abroad.live.bigAnim.ScreenSVGAImageView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (com.cylaria.abroad.live.anim.StartView) bindings[5]
            , (com.cylaria.abroad.live.bigAnim.ScreenSVGAImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[2]
            );
        // rootFrame is the base-class field filled from slot 0. Its tag is cleared once
        // mapBindings has used it to find the root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag and stands for everything, so the mask is assigned rather than
            // OR-ed.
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
        // No variable id is recognised, yet true is returned for every one.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every local field change reports false and never marks the
        // binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset share one lock, so hasPendingBindings reports false as soon
            // as a pass has taken the flag.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
