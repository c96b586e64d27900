/*
 * Fills a profile screen's five text views (account, mail, nickname, sex and signature) from one
 * UserInfo. setVariable with id 10 or setUserInfo stores the object and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings then copies the five getters' values into the views
 * when either bit is set. The many other views, found through sViewsWithIds, are only passed on to
 * the base class and never written here. The userInfo field and mDirtyFlags are the shared state;
 * the flag is accessed under synchronized(this).
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

public class ProfileInfoBinding extends UserInfoBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, non-zero, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout mboundView;

    static {
        // Ids fill slots 6 to 24. Slots 0 to 5, the root and the five views written in
        // executeBindings, are not listed and are left to mapBindings.
        sViewsWithIds.put(R.id.constraintLayout, 6);
        sViewsWithIds.put(R.id.imageView1, 7);
        sViewsWithIds.put(R.id.avatar, 8);
        sViewsWithIds.put(R.id.constraintLayout1, 9);
        sViewsWithIds.put(R.id.constraintLayout2, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.constraintLayout3, 12);
        sViewsWithIds.put(R.id.textView14, 13);
        sViewsWithIds.put(R.id.imageView3, 14);
        sViewsWithIds.put(R.id.constraintLayout4, 15);
        sViewsWithIds.put(R.id.imageView4, 16);
        sViewsWithIds.put(R.id.constraintLayout5, 17);
        sViewsWithIds.put(R.id.age, 18);
        sViewsWithIds.put(R.id.imageView5, 19);
        sViewsWithIds.put(R.id.constraintLayout6, 20);
        sViewsWithIds.put(R.id.imageView6, 21);
        sViewsWithIds.put(R.id.modify_show, 22);
        sViewsWithIds.put(R.id.refreshProfile, 23);
        sViewsWithIds.put(R.id.wantToDoAnchor, 24);
    }

    public ProfileInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 25 slots: the root, five bound text views and nineteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ProfileInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes twenty-four views in its own parameter order, so each cast
        // must match the slot that the id table or layout assigns.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[18], (RoundCornerImageView) bindings[8], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[20], (ImageView) bindings[7], (ImageView) bindings[11], (ImageView) bindings[14], (ImageView) bindings[16], (ImageView) bindings[19], (ImageView) bindings[21], (TextView) bindings[5], (TextView) bindings[22], (TextView) bindings[2], (TextView) bindings[23], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[13], (TextView) bindings[24]);
        // The five views cleared here are the ones executeBindings writes, along with the root.
        this.accountView.setTag(null);
        this.mailView.setTag(null);
        this.mboundView = (LinearLayout) bindings[0];
        this.mboundView.setTag(null);
        this.nickNameView.setTag(null);
        this.sexConvertView.setTag(null);
        this.signatureView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full rebind and, with 0x1 from setUserInfo, makes up the 0x3 mask
            // tested in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is handled; other ids return false. A value that is not a UserInfo
        // fails the cast with ClassCastException.
        if (10 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        // Overrides the base class setter. Storing the field before the flag is set means the next
        // executeBindings reads the new object.
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        // Notifies property callbacks of field 10, then schedules a rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sexConvert = null;
        String signature = null;
        String account = null;
        String nickName = null;
        String mail = null;
        UserInfo userInfo = this.userInfo;

        // With userInfo null, all five strings stay null and every text view is set to null text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (userInfo != null) {
                // read userInfo.signature
                signature = userInfo.getSignature();
                // read userInfo.sexConvert
                sexConvert = userInfo.getSexConvert();
                // read userInfo.nickName
                nickName = userInfo.getNickName();
                // read userInfo.mail
                mail = userInfo.getMail();
                // read userInfo.account
                account = userInfo.getAccount();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each getter is read once above, so the views show a single consistent snapshot of
            // userInfo.
            TextViewBindingAdapter.setText(this.accountView, account);
            TextViewBindingAdapter.setText(this.mailView, mail);
            TextViewBindingAdapter.setText(this.nickNameView, nickName);
            TextViewBindingAdapter.setText(this.sexConvertView, sexConvert);
            TextViewBindingAdapter.setText(this.signatureView, signature);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
