/*
 * Shows a title and up to three user names from one TitledUserList. setVariable or setGoToInfo
 * stores the list and marks bit 0x1 dirty, and invalidateAll marks bit 0x2. executeBindings then
 * takes the flags under the lock, derives how many name rows exist, reads only those users, and
 * writes text and visibility to the title, three icons and three names. Shared state is the
 * goToInfo field and mDirtyFlags, which is only touched inside synchronized(this).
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
import android.widget.TextView;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.component.model.TitledUserList;

import java.util.ArrayList;

public class GoToItemsBinding extends GoToBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, non-zero, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final ConstraintLayout mboundView;

    static {
        // Only the go_to view is found by id, in slot 8. Slots 0 to 7, the root and the seven
        // views written below, are left to mapBindings.
        sViewsWithIds.put(R.id.go_to, 8);
    }

    public GoToItemsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GoToItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array has nine slots. Slot 8 goes first to the base constructor; the others follow
        // the order 1, 2, 3, 6, 7, 4, 5.
        super(bindingComponent, root, 0, (ImageView) bindings[8], (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[6], (TextView) bindings[7], (ImageView) bindings[4], (TextView) bindings[5]);
        this.mboundView = (ConstraintLayout) bindings[0];
        this.mboundView.setTag(null);
        this.titleView.setTag(null);
        this.icon0View.setTag(null);
        this.name0View.setTag(null);
        this.icon2View.setTag(null);
        this.name2View.setTag(null);
        this.icon1View.setTag(null);
        this.name1View.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything; it falls inside the 0x3 mask checked in
            // executeBindings, just as setGoToInfo's 0x1 does.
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
        // Id 6 is the only variable accepted; any other id returns false. A value that is not a
        // TitledUserList throws ClassCastException on the cast.
        if (6 == variableId) {
            setGoToInfo((TitledUserList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoToInfo(@Nullable TitledUserList GoToInfo) {
        this.goToInfo = GoToInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        // Tells property callbacks that field 6 changed, then schedules the rebind that applies
        // the 0x1 flag.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = null;
        String name0 = null;
        String name2 = null;
        String name1 = null;
        TitledUserList GoToInfo = this.goToInfo;
        ArrayList<TitledUserList.UserItem> users = null;
        int goTo0ItemVisibility = 0;
        int goTo1ItemVisibility = 0;
        int goTo2ItemVisibility = 0;
        boolean hasGoTo0 = false;
        boolean hasGoTo2 = false;
        boolean hasGoTo1 = false;

        // Either 0x1 or 0x2 triggers a full recompute; with neither, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            if (GoToInfo != null) {
                // read GoToInfo.users
                users = GoToInfo.getUsers();
                // read GoToInfo.title
                title = GoToInfo.getTitle();
            }
            // A null list or null users both count as zero users, hiding all three rows.
            int usersCount = 0;
            if (users != null) {
                usersCount = users.size();
            }


            hasGoTo1 = (usersCount) > 1;
            hasGoTo2 = (usersCount) > 2;
            hasGoTo0 = (usersCount) > 0;
            // the flag bits mark which users' names are read below
            if ((dirtyFlags & 0x3L) != 0) {
                // For example, with two users: hasGoTo0 and hasGoTo1 are true and hasGoTo2 is
                // false, so 0x20 and 0x200 are set but not 0x800. Users 0 and 1 are then read,
                // users.get(2) is never called on the two-item list, and row 2 becomes GONE.
                if (hasGoTo1) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;

                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;

                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasGoTo2) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;

                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;

                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasGoTo0) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;

                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;

                }
            }

            goTo1ItemVisibility = hasGoTo1 ? View.VISIBLE : View.GONE;
            goTo2ItemVisibility = hasGoTo2 ? View.VISIBLE : View.GONE;
            goTo0ItemVisibility = hasGoTo0 ? View.VISIBLE : View.GONE;
        }

        // Only bits 0x20, 0x200 and 0x800 are tested; each guards one users.get call so an index
        // is read only when the size exceeds it.
        if ((dirtyFlags & 0x800L) != 0) {
            TitledUserList.UserItem getFromlist2 = null;
            if (users != null) {
                // read GoToInfo.users.get(2)
                getFromlist2 = users.get(2);
            }
            if (getFromlist2 != null) {
                name2 = getFromlist2.getName();
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            TitledUserList.UserItem getFromlist0 = null;
            if (users != null) {
                // read GoToInfo.users.get(0)
                getFromlist0 = users.get(0);
            }
            if (getFromlist0 != null) {
                name0 = getFromlist0.getName();
            }
        }
        if ((dirtyFlags & 0x200L) != 0) {
            TitledUserList.UserItem getFromlist1 = null;
            if (users != null) {
                // read GoToInfo.users.get(1)
                getFromlist1 = users.get(1);
            }
            if (getFromlist1 != null) {
                name1 = getFromlist1.getName();
            }
        }
        // A hidden row always gets null text, so text left from a longer list does not remain.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasGoTo0) {
                name0 = null;
            }
            if (!hasGoTo1) {
                name1 = null;
            }
            if (!hasGoTo2) {
                name2 = null;
            }

            // Title, icon and name of each row share one visibility value, so icon and name appear
            // or vanish together.
            TextViewBindingAdapter.setText(this.titleView, title);
            this.icon0View.setVisibility(goTo0ItemVisibility);
            TextViewBindingAdapter.setText(this.name0View, name0);
            this.name0View.setVisibility(goTo0ItemVisibility);
            this.icon2View.setVisibility(goTo2ItemVisibility);
            TextViewBindingAdapter.setText(this.name2View, name2);
            this.name2View.setVisibility(goTo2ItemVisibility);
            this.icon1View.setVisibility(goTo1ItemVisibility);
            TextViewBindingAdapter.setText(this.name1View, name1);
            this.name1View.setVisibility(goTo1ItemVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
