/*
 * Builds the live-room screen from two included layouts, which become child bindings, and from
 * views mapped into a 15-slot array. The includes table tells mapBindings to create the child
 * bindings in slots 2 and 3, viewIds places the other views in slots 4 to 14, and the private
 * constructor passes them to LiveRoomBinding. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on both children. There are two observed fields whose dirty
 * bits are 0x1 and 0x2, and invalidateAll sets 0x4.
 */
package com.cylaria.abroad.live.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylaria.abroad.live.BR;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.room.LiveRoomNoticeView;
import com.example.library.banner.BannerLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveRoomBindingImpl extends LiveRoomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // 15 equals the slot count passed to mapBindings, so every include index and id index must
        // be below 15.
        includes = new ViewDataBinding.IncludedLayouts(15);
        // The first argument is the slot of the view that contains the include. The root in slot 0
        // holds include_slide_area, whose binding goes into slot 2. The view in slot 1 holds
        // include_live_user_to_anchor_info, whose binding goes into slot 3.
        includes.setIncludes(0, new String[]{"include_slide_area"}, new int[]{2}, new int[]{R.layout.include_slide_area});
        includes.setIncludes(1, new String[]{"include_live_user_to_anchor_info"}, new int[]{3}, new int[]{R.layout.include_live_user_to_anchor_info});
        viewIds = new SparseIntArray();
        // Plain view ids start at slot 4, because slots 0 to 3 already hold the outer root, the
        // inner ConstraintLayout and the two child bindings.
        viewIds.put(R.id.luckyMoney, 4);
        viewIds.put(R.id.luckyMoneyBlink, 5);
        viewIds.put(R.id.pb_level, 6);
        viewIds.put(R.id.tv_level, 7);
        viewIds.put(R.id.layout_danmaku, 8);
        viewIds.put(R.id.currentPeriod, 9);
        viewIds.put(R.id.starGradeIcon, 10);
        viewIds.put(R.id.liveRoomNotice, 11);
        viewIds.put(R.id.listView, 12);
        viewIds.put(R.id.banner, 13);
        viewIds.put(R.id.roomTitle, 14);
    }

    /**
     * This is the outer root from slot 0. The parent class's rootLayout field holds the inner
     * layout from slot 1.
     */
    @NonNull
    private final ConstraintLayout rootLayout3;
    private long dirtyFlags = -1;

    public LiveRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
    }

    private LiveRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two observable slots that onFieldChange receives
        // as ids 0 and 1.
        super(bindingComponent, root, 2
                , (FollowAlarmBinding) bindings[3]
                , (BannerLayout) bindings[13]
                , (TextView) bindings[9]
                , (ConstraintLayout) bindings[1]
                , (FrameLayout) bindings[8]
                , (RecyclerView) bindings[12]
                , (LiveRoomNoticeView) bindings[11]
                , (SVGAImageView) bindings[4]
                , (SVGAImageView) bindings[5]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[14]
                , (LiveRoomBubbleBaseBinding) bindings[2]
                , (ImageView) bindings[10]
                , (TextView) bindings[7]
        );
        // mapBindings found both ConstraintLayouts by their layout tags, so both tags are cleared
        // before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies outside the two field bits 0x1 and 0x2, so right after this call the flags
            // equal exactly 4. The children are invalidated separately, and all three requests end
            // in one rebind.
            dirtyFlags = 0x4;
        }
        slide.invalidateAll();
        anchorInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here. This binding's own flags are
        // checked first, then slide, then anchorInfo.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to both children, so they follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        slide.setLifecycleOwner(lifecycleOwner);
        anchorInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Resets this binding's flags under the lock, then runs the pending bindings of slide and
        // then of anchorInfo. executeBindingsOn does nothing for a child that has nothing pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(slide);
        executeBindingsOn(anchorInfo);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the two slots reserved by the constructor's count of 2. Any other id
        // falls through, returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onAnchorInfoChange((LiveRoomBubbleBaseBinding) object, fieldId);
            case 1 :
                return onSlideAreaChange((FollowAlarmBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a change reported as BR.all sets bit 0x1 and returns true. Any other field id returns
     * false, so it causes no rebind.
     */
    private boolean onAnchorInfoChange(LiveRoomBubbleBaseBinding AnchorInfo, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Works like the handler above, but on bit 0x2. For example, a BR.all change on slot 1 turns
     * flags 0 into 2.
     */
    private boolean onSlideAreaChange(FollowAlarmBinding SlideArea, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

}
