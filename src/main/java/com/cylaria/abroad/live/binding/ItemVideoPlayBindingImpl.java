/*
 * Wires one full-screen video page to LiveVideoBindingBase: the DbVideoTextureView player plus
 * eighteen overlay views found by id, among them thumbnail, like, comment and share controls and
 * the author's avatar, name, fan count and follow button. mapBindings fills twenty slots, and the
 * private constructor passes nineteen views up and keeps the root FrameLayout. It then marks flag
 * 0 dirty and requests a rebind; executeBindings clears that flag and sets no view values.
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
 * Binding of layout/item_video_play.xml, one full-screen short-video page. The live
 * DataBinderMapperImpl builds it for the tag "layout/item_video_play_0".
 */
public class ItemVideoPlayBindingImpl extends LiveVideoBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot of each view found by id; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        // The player at slot 1 is cast to DbVideoTextureView below, so the layout must use that
        // class there.
        sViewsWithIds.put(R.id.vv, 1);
        sViewsWithIds.put(R.id.thumb, 2);
        sViewsWithIds.put(R.id.bg, 3);
        sViewsWithIds.put(R.id.play, 4);
        sViewsWithIds.put(R.id.close, 5);
        sViewsWithIds.put(R.id.heart_likes, 6);
        sViewsWithIds.put(R.id.likes, 7);
        sViewsWithIds.put(R.id.likes_count, 8);
        sViewsWithIds.put(R.id.comment, 9);
        sViewsWithIds.put(R.id.comment_count, 10);
        sViewsWithIds.put(R.id.share, 11);
        sViewsWithIds.put(R.id.defence, 12);
        sViewsWithIds.put(R.id.avatar, 13);
        sViewsWithIds.put(R.id.name, 14);
        sViewsWithIds.put(R.id.fans_count, 15);
        sViewsWithIds.put(R.id.follow, 16);
        sViewsWithIds.put(R.id.living_icon, 17);
        sViewsWithIds.put(R.id.living_gif, 18);
        sViewsWithIds.put(R.id.title, 19);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemVideoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots hold the root and 19 ids, so the count is the highest mapped slot (19) plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the base constructor's parameter order, not slot order: avatar (13) comes
        // first and the player (1) last. Many neighbours share a type, such as likes_count (8) and
        // living_icon (17), both TextView, so a wrong slot compiles and only shows at run time.
        super(bindingComponent, root, 0
            , (com.cylaria.abroad.component.widget.RoundCornerImageView) bindings[13]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (com.example.liveview.DbVideoTextureView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used for slot 0, then setRootTag ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is the last step so all base fields exist before a pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used, so assigning it marks the whole binding dirty.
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
        // No variables are held here, so every id is reported as set and the value is not kept.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
