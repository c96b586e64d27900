/*
 * Drives a profile header from five values held in MainItemBindingBase. One flag shows or hides
 * the right-hand layout, another sets divider and tab-indicator visibility, and three integers
 * become labelled numbers in three text views. Each setter stores its value, sets one dirty bit
 * under the object's lock, notifies observers and requests a rebind; setVariable routes by
 * BindingIds to those setters. executeBindings later takes and clears the bits and writes only the
 * views whose inputs changed.
 */
package com.cylaria.abroad.component.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.BindingIds;
import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.component.widget.PressedStateTextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProfileHeaderBinding extends MainItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 7 to 22. Slots 1 to 6 hold the views this class updates and
        // are not in this table. Slot 0 is the root, which gives the 23 passed to mapBindings.
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.report, 8);
        sViewsWithIds.put(R.id.cancel, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.decoration_1, 11);
        sViewsWithIds.put(R.id.decoration_2, 12);
        sViewsWithIds.put(R.id.svip_2, 13);
        sViewsWithIds.put(R.id.nickName, 14);
        sViewsWithIds.put(R.id.li, 15);
        sViewsWithIds.put(R.id.proxy_icon, 16);
        sViewsWithIds.put(R.id.star_level_icon, 17);
        sViewsWithIds.put(R.id.wealth_level_icon, 18);
        sViewsWithIds.put(R.id.vip, 19);
        sViewsWithIds.put(R.id.id, 20);
        sViewsWithIds.put(R.id.signature, 21);
        sViewsWithIds.put(R.id.svip_1, 22);
    }

    @NonNull
    private final FrameLayout face;
    @NonNull
    private final TextView guardText;
    @NonNull
    private final TextView fansText;
    @NonNull
    private final TextView popularityText;
    // bits: 0x1 checked, 0x2 visible, 0x4 offset, 0x8 count, 0x10 index, 0x20 all
    private long dirtyFlags = -1L;

    public ProfileHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ProfileHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order; a view of the wrong
        // type in any slot throws ClassCastException here.
        super(bindingComponent, root, 0
                , (RoundCornerImageView) bindings[10]
                , (ImageView) bindings[7]
                , (PressedStateImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (View) bindings[5]
                , (TextView) bindings[20]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[14]
                , (ImageView) bindings[16]
                , (PressedStateTextView) bindings[8]
                , (TextView) bindings[21]
                , (ImageView) bindings[17]
                , (ImageView) bindings[22]
                , (ImageView) bindings[13]
                , (MagicIndicator) bindings[6]
                , (ImageView) bindings[19]
                , (ImageView) bindings[18]
                );
        // Clears the tag on each view this class writes to, the root included, once mapping is
        // done.
        this.divider.setTag(null);
        this.rightLayout.setTag(null);
        this.face = (FrameLayout) bindings[0];
        this.face.setTag(null);
        this.popularityText = (TextView) bindings[2];
        this.popularityText.setTag(null);
        this.fansText = (TextView) bindings[3];
        this.fansText.setTag(null);
        this.guardText = (TextView) bindings[4];
        this.guardText.setTag(null);
        this.tabIndicator.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x20 alone, which every mask in executeBindings includes, so the first
        // pass sets all five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x20L;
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

    /**
     * Unboxes the value for the matched id, so null throws NullPointerException and a wrong type
     * throws ClassCastException. An id matching none of the five returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.checked == variableId) {
            setChecked((boolean) variable);
        } else if (BindingIds.visible == variableId) {
            setVisible((boolean) variable);
        } else if (BindingIds.offset == variableId) {
            setOffset((int) variable);
        } else if (BindingIds.count == variableId) {
            setCount((int) variable);
        } else if (BindingIds.index == variableId) {
            setIndex((int) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Same pattern as the other four setters. The field is written outside the lock and the bit
     * (0x1 here) inside it, then observers of BindingIds.checked are notified and a rebind is
     * requested. Calling twice with the same value still marks the view dirty.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.checked);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.visible);
        super.requestRebind();
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.offset);
        super.requestRebind();
    }

    @Override
    public void setCount(int count) {
        this.count = count;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.count);
        super.requestRebind();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.index);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share one synchronized block, so bits a setter adds during this pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field named checked is read into isMe and the one named visible into checked, so
        // each local below follows its source field, not its own name.
        boolean isMe = this.checked;
        boolean checked = this.visible;
        int offset = this.offset;
        int count = this.count;
        int index = this.index;

        java.lang.String popularityObjectGet = null;
        java.lang.String fansObjectGet = null;
        java.lang.String guardObjectGet = null;
        int ifCheckedPresentGoneIsMeXVisibility2 = 0;
        int checkedD = 0;
        int checkedD1 = 0;
        // Mask 0x21 means the checked bit or the full-refresh bit. For example, after
        // setChecked(true) alone the flags are 0x1: this branch yields View.VISIBLE for
        // rightLayout, and the 0x22 to 0x30 branches are all skipped.
        if ((dirtyFlags & 0x21) != 0) {
            if (isMe) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            ifCheckedPresentGoneIsMeXVisibility2 = isMe ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x22) != 0) {
            if (checked) {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
            }

            // The same flag gives two results: when false, the divider turns INVISIBLE and keeps
            // its space, while the tab indicator turns GONE.
            checkedD1 = checked ? View.VISIBLE : View.INVISIBLE;
            checkedD = checked ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x24) != 0) {
                // Builds the label as the R.string.shouhu text, a colon and a space, then the
                // number; with offset 12 it ends in ": 12". The resources come from the target
                // view itself.
                guardObjectGet = guardText.getResources().getString(R.string.shouhu) + ": " + offset;
        }
        if ((dirtyFlags & 0x28) != 0) {
                fansObjectGet = fansText.getResources().getString(R.string.fensi) + ": " + count;
        }
        if ((dirtyFlags & 0x30) != 0) {
                popularityObjectGet = popularityText.getResources().getString(R.string.renqi) + ": " + index;
        }
        // Views are written only after all values are computed, each guarded by the same mask that
        // computed its value, so an unchanged input leaves its view untouched.
        if ((dirtyFlags & 0x22) != 0) {
            this.divider.setVisibility(checkedD1);
            this.tabIndicator.setVisibility(checkedD);
        }
        if ((dirtyFlags & 0x21) != 0) {
            this.rightLayout.setVisibility(ifCheckedPresentGoneIsMeXVisibility2);
        }
        if ((dirtyFlags & 0x30) != 0) {
            TextViewBindingAdapter.setText(this.popularityText, popularityObjectGet);
        }
        if ((dirtyFlags & 0x28) != 0) {
            TextViewBindingAdapter.setText(this.fansText, fansObjectGet);
        }
        if ((dirtyFlags & 0x24) != 0) {
            TextViewBindingAdapter.setText(this.guardText, guardObjectGet);
        }
    }

}
