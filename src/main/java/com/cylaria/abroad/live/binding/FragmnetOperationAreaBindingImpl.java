/*
 * Binds the live room overlay layout and drives its two nested include bindings along with itself.
 * The constructor maps fifteen view slots, passes them to LiveRoomBinding, clears the binding tags
 * on the root and the slot 1 container, and then calls invalidateAll. One dirty mask, guarded by
 * this object's lock, records both its own changes and its children's. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on slide and anchorInfo,
 * so the includes rebind, report pending work and follow the lifecycle owner together with this
 * binding.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.live.BR;
import com.cylaria.abroad.live.R;

/**
 * Binding of fragmnet_operation_area, the room overlay: the anchor-info include, room title,
 * gold and star-level row, rank banner, notice view, gift list, danmaku layer, lucky-money
 * animations and the slide-area include.
 */
public class FragmnetOperationAreaBindingImpl extends LiveRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        // Fifteen entries match the slot count given to mapBindings. Slots 0 to 3 are the root,
        // the container and the two includes, and slots 4 to 14 are the views found by id below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(0, new String[]{"include_slide_area"}, new int[]{2}, new int[]{R.layout.include_slide_area});
        includedLayouts.setIncludes(1, new String[]{"include_live_user_to_anchor_info"}, new int[]{3}, new int[]{R.layout.include_live_user_to_anchor_info});
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.luckyMoney, 4);
        viewsIdMap.put(R.id.luckyMoneyBlink, 5);
        viewsIdMap.put(R.id.pb_level, 6);
        viewsIdMap.put(R.id.tv_level, 7);
        viewsIdMap.put(R.id.layout_danmaku, 8);
        viewsIdMap.put(R.id.currentPeriod, 9);
        viewsIdMap.put(R.id.starGradeIcon, 10);
        viewsIdMap.put(R.id.liveRoomNotice, 11);
        viewsIdMap.put(R.id.listView, 12);
        viewsIdMap.put(R.id.banner, 13);
        viewsIdMap.put(R.id.roomTitle, 14);
    }

    @NonNull
    private final android.widget.LinearLayout boundRoot;
    /**
     * Bits: 0x1 slide, 0x2 anchorInfo, 0x4 this binding.
     */
    private long dirtyFlags = -1L;

    public FragmnetOperationAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewsIdMap));
    }

    private FragmnetOperationAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the ConstraintLayout tagged binding_1 that holds the
        // include_live_user_to_anchor_info include (slot 3, a FollowAlarmBinding); the
        // include_slide_area include sits under the root (slot 2, a LiveRoomBubbleBaseBinding).
        super(bindingComponent, root, 2
            , (FollowAlarmBinding) bindings[3]
            , (com.example.library.banner.BannerLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (com.cylaria.abroad.live.room.LiveRoomNoticeView) bindings[11]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (LiveRoomBubbleBaseBinding) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        // rootLayout is the slot 1 container passed to the base class. Its binding tag, like the
        // root's, is cleared once mapBindings has used it to find the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 stands for this binding itself. The child bits 0x1 and 0x2 are set only by the
            // field change handlers below.
            dirtyFlags = 0x4L;
        }
        // The children are invalidated before requestRebind, so their own pending work is already
        // marked when the scheduled pass runs them.
        slide.invalidateAll();
        anchorInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work anywhere in the tree counts. For example, if the own mask is 0 but slide is
        // still dirty after its own invalidateAll, the method returns true.
        if (slide.hasPendingBindings()) {
            return true;
        }
        if (anchorInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id and keeps no value.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets both include bindings use the same lifecycle as this binding.
        slide.setLifecycleOwner(lifecycleOwner);
        anchorInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field index 0 is handled as a LiveRoomBubbleBaseBinding and index 1 as a
        // FollowAlarmBinding. Any other index reports no change.
        switch (localFieldId) {
            case 0:
                return onUserToAnchorInfoBindingChange((LiveRoomBubbleBaseBinding) object, fieldId);
            case 1:
                return onSlideAreaBindingChange((FollowAlarmBinding) object, fieldId);
        }
        return false;
    }

    private boolean onUserToAnchorInfoBindingChange(LiveRoomBubbleBaseBinding changed, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
        // field returns false and leaves the mask untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSlideAreaBindingChange(FollowAlarmBinding changed, int fieldId) {
        // Follows the same rule as the handler above, but sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The mask is zeroed under the lock before the children run. A change that arrives
            // during the pass therefore sets a fresh bit that the next pass sees.
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending bindings inside this pass, slide before
        // anchorInfo.
        executeBindingsOn(slide);
        executeBindingsOn(anchorInfo);
    }
}
