/*
 * Concrete binding for the follow list layout. A static table assigns slots 1 to 13 to child ids,
 * mapBindings fills a 14-slot array with the root at slot 0, and the constructor casts the slots
 * into the base parameters. The root ParallaxLayout is passed up as parallaxLayout rather than
 * kept privately. After the root is tagged, the binding marks itself dirty and requests a rebind;
 * the remaining overrides only manage that flag.
 */
package com.cylaria.abroad.p2p.binding;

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
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.cylaria.abroad.component.widget.ParallaxLayout;
import com.cylaria.abroad.p2p.R;

public class P2pFollowListImpl extends P2pFollowListBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids with underscores keep their resource names, as in R.id.iv_follow at slot 6, which
        // the constructor hands to the ivFollow field.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.alphaLayout, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.more, 5);
        sViewsWithIds.put(R.id.iv_follow, 6);
        sViewsWithIds.put(R.id.tv_follow, 7);
        sViewsWithIds.put(R.id.tv_video, 8);
        sViewsWithIds.put(R.id.tv_audio, 9);
        sViewsWithIds.put(R.id.invitation, 10);
        sViewsWithIds.put(R.id.avatar, 11);
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(R.id.ignore, 13);
    }


    public P2pFollowListImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover the root at 0 plus slots up to 13, the slot for R.id.ignore.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private P2pFollowListImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are pulled from slots by id: for example, R.id.tv_audio at 9 feeds tvAudio and
        // R.id.avatar at 11 feeds the CircleImageView, while slot 0 becomes parallaxLayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.allen.library.CircleImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.cylaria.abroad.component.widget.ParallaxLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Reads the inherited field, which the super call has just set to the root view from slot
        // 0.
        this.parallaxLayout.setTag(null);
        setRootTag(root);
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock keeps hasPendingBindings from observing the
        // flags partway through the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
