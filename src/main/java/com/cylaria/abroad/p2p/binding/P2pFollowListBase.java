/*
 * Exposes typed references to the views of a follow list layout. They include a ParallaxLayout, a
 * RecyclerView, back, more and follow controls, audio and video text labels, an invitation
 * ConstraintLayout, a CircleImageView avatar, content text and an ignore image. The single
 * constructor stores each view a subclass passes in a public final field.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.cylaria.abroad.component.widget.ParallaxLayout;

public abstract class P2pFollowListBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout alphaLayout;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView ignore;
    @NonNull
    public final ConstraintLayout invitation;
    @NonNull
    public final ImageView ivFollow;
    /**
     * Typed against the support library RecyclerView, so the view supplied must be that class.
     */
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ImageView more;
    @NonNull
    public final TextView name;
    @NonNull
    public final ParallaxLayout parallaxLayout;
    @NonNull
    public final TextView tvAudio;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvVideo;
    /**
     * Parameters follow alphabetical field order. Same-typed neighbours such as the ImageViews
     * back, ignore, ivFollow and more compile in any order, so a mix-up only shows at run time.
     */
    protected P2pFollowListBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout alphaLayout
        , CircleImageView avatar
        , ImageView back
        , TextView content
        , ImageView ignore
        , ConstraintLayout invitation
        , ImageView ivFollow
        , RecyclerView listView
        , ImageView more
        , TextView name
        , ParallaxLayout parallaxLayout
        , TextView tvAudio
        , TextView tvFollow
        , TextView tvVideo
        ) {
        super(bindingComponent, root, localFieldCount);
        this.alphaLayout = alphaLayout;
        this.avatar = avatar;
        this.back = back;
        this.content = content;
        this.ignore = ignore;
        this.invitation = invitation;
        this.ivFollow = ivFollow;
        this.listView = listView;
        this.more = more;
        this.name = name;
        this.parallaxLayout = parallaxLayout;
        this.tvAudio = tvAudio;
        this.tvFollow = tvFollow;
        this.tvVideo = tvVideo;
    }
}
