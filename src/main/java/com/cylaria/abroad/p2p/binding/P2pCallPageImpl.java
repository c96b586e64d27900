/*
 * Concrete binding for the call page layout. A static table assigns 27 child ids to slots,
 * mapBindings fills the array, and the constructor casts each slot to its view type in the base
 * constructor's parameter order. Afterwards the root's tag is cleared, the binding is recorded on
 * the root and a rebind is requested. The dirty-flag overrides only track and reset a pending
 * rebind, since no variables or expressions are bound.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.p2p.R;
import com.example.liveview.DbVideoTextureView;

public class P2pCallPageImpl extends P2pCallPageBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots follow layout order, not field order: dbVideoView gets 1 and voice gets 27, while
        // slot 0 stays reserved for the root ConstraintLayout.
        sViewsWithIds.put(R.id.dbVideoView, 1);
        sViewsWithIds.put(R.id.videoCover, 2);
        sViewsWithIds.put(R.id.videoLoadingTips, 3);
        sViewsWithIds.put(R.id.coverParent, 4);
        sViewsWithIds.put(R.id.guideline3, 5);
        sViewsWithIds.put(R.id.cover, 6);
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.parent, 8);
        sViewsWithIds.put(R.id.infoBg, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.priceHelp, 12);
        sViewsWithIds.put(R.id.close, 13);
        sViewsWithIds.put(R.id.view12, 14);
        sViewsWithIds.put(R.id.roomDesc, 15);
        sViewsWithIds.put(R.id.tagsParent, 16);
        sViewsWithIds.put(R.id.tagsContainer, 17);
        sViewsWithIds.put(R.id.cameraSwitchTips, 18);
        sViewsWithIds.put(R.id.closeTips, 19);
        sViewsWithIds.put(R.id.startP2pBtn, 20);
        sViewsWithIds.put(R.id.callTypeLabel, 21);
        sViewsWithIds.put(R.id.price, 22);
        sViewsWithIds.put(R.id.p2pTerms, 23);
        sViewsWithIds.put(R.id.cameraSetting, 24);
        sViewsWithIds.put(R.id.callTypeSwitchRadioGroup, 25);
        sViewsWithIds.put(R.id.video, 26);
        sViewsWithIds.put(R.id.voice, 27);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public P2pCallPageImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-eight slots cover the root at index 0 plus the highest mapped slot, 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private P2pCallPageImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots by id, not by position in the call. For example, R.id.avatar was put at
        // 10, so bindings[10] becomes the first argument, avatar, and R.id.voice at 27 becomes the
        // last. Passing 0 local fields means nothing here is observed for changes.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RadioGroup) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (com.example.liveview.DbVideoTextureView) bindings[1]
            , (android.support.constraint.Guideline) bindings[7]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ScrollView) bindings[16]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[14]
            , (android.widget.RadioButton) bindings[27]
            );
        // The root is not in the id table, so it is taken from slot 0 and kept privately rather
        // than passed to the base class.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on the root, so later lookups from the root view return
        // this instance.
        setRootTag(root);
        // Runs last so the binding starts with a pending rebind once all fields are assigned; by
        // this point the field initializer has set the flags to all ones, and this call replaces
        // that value with 0x1.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (local field count 0), so the empty switch matches
        // nothing and a change is never reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so an invalidateAll from another
        // thread lands either before or after the reset. No view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
