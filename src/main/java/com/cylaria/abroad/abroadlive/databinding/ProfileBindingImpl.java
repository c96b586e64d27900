/*
 * Resolves the profile layout's views into a 42-slot array and hands them to ProfileBinding in the
 * order its constructor expects. The root FrameLayout sits in slot 0 and is kept private. The
 * other 41 views come by id from the table below. The layout has no variables, so the dirty flag
 * only records whether the first pass has run: invalidateAll sets one bit, and executeBindings
 * clears it without writing to any view.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.abroadlive.R;

public class ProfileBindingImpl extends ProfileBinding  {

    /**
     * Null because no included layouts are mapped, so no child bindings are created.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot in the array that mapBindings fills. Slot 0 is the root frame, so
        // ids start at 1, and the highest, 41, sets the array size of 42.
        sViewsWithIds.put(R.id.profileCard, 1);
        sViewsWithIds.put(R.id.tv_edit_profile, 2);
        sViewsWithIds.put(R.id.setting, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        // The view with id name becomes ProfileBinding.userName, and the view with id id, slot 9,
        // becomes userId, so field names and ids differ here.
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.star_level_icon, 6);
        sViewsWithIds.put(R.id.wealth_level_icon, 7);
        sViewsWithIds.put(R.id.vip_icon, 8);
        sViewsWithIds.put(R.id.id, 9);
        sViewsWithIds.put(R.id.cl_follow, 10);
        sViewsWithIds.put(R.id.anchor_follow_count, 11);
        sViewsWithIds.put(R.id.anchor_follow_des, 12);
        sViewsWithIds.put(R.id.cl_fans, 13);
        sViewsWithIds.put(R.id.follow_count, 14);
        sViewsWithIds.put(R.id.follow_description, 15);
        sViewsWithIds.put(R.id.cl_guard, 16);
        sViewsWithIds.put(R.id.guard_count, 17);
        sViewsWithIds.put(R.id.guard_description, 18);
        sViewsWithIds.put(R.id.balanceCard, 19);
        sViewsWithIds.put(R.id.xb_icon, 20);
        sViewsWithIds.put(R.id.xb_title, 21);
        sViewsWithIds.put(R.id.xb, 22);
        sViewsWithIds.put(R.id.textview1, 23);
        sViewsWithIds.put(R.id.imageView, 24);
        sViewsWithIds.put(R.id.clLine, 25);
        sViewsWithIds.put(R.id.gameBalanceCard, 26);
        sViewsWithIds.put(R.id.gb_icon, 27);
        sViewsWithIds.put(R.id.gb_title, 28);
        sViewsWithIds.put(R.id.gb, 29);
        sViewsWithIds.put(R.id.textview2, 30);
        sViewsWithIds.put(R.id.imageView1, 31);
        sViewsWithIds.put(R.id.cl_myLevel, 32);
        // This id comes from an imported library's R class, and the listView id comes from another
        // package's R class. If the layout view has a different id value, its slot stays null and
        // the cast passes null into a @NonNull field.
        sViewsWithIds.put(top.zibin.luban.R.id.icon, 33);
        sViewsWithIds.put(R.id.title, 34);
        sViewsWithIds.put(R.id.imgv_level_now, 35);
        sViewsWithIds.put(R.id.imgv_level_next, 36);
        sViewsWithIds.put(R.id.pb_level, 37);
        sViewsWithIds.put(R.id.tv_level, 38);
        sViewsWithIds.put(com.welraro.sdk.secure.R.id.listView, 39);
        sViewsWithIds.put(R.id.bindPhoneParent, 40);
        sViewsWithIds.put(R.id.contentContainer, 41);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public ProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 must equal the highest slot above plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProfileBinding's parameter order, so the slot numbers jump: the first
        // two, slots 11 and 12, are anchorFollowCount and anchorFollowDes. Each cast must match
        // the real view class, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[40]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (com.cylaria.abroad.component.widget.PressedStateConstraintLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[35]
            , (com.cylaria.abroad.component.widget.FixedHeightRecyclerView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[37]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (com.cylaria.abroad.component.widget.PressedStateImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // The root has no entry in the id table, so mapBindings places it in slot 0 from its tag.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Records this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Sets the one flag and requests a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the full-refresh bit named null in the mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings, since nothing else
            // sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, since the layout declares no variables, so the true
        // result doesn't show that a value was dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is the whole pass. No view is written,
            // so a pass costs only the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
