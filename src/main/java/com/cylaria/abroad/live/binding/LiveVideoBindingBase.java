package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.example.liveview.DbVideoTextureView;

/**
 * Views of one short-video page (item_video_play): the video view and its thumbnail and play
 * icon, the author block (avatar, name, fans count, follow, live icon and gif), the title and the
 * action column (comment, likes, share, defence, close) with their counts. Fields follow the
 * parameter order of LiveVideoBindingImpl's super call and are named after the layout ids,
 * which are also the names MicroVideoActivity and MicroVideoProfileActivity read.
 */
public abstract class LiveVideoBindingBase extends ViewDataBinding {
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final View bg;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ImageView comment;
    @NonNull
    public final TextView commentCount;
    @NonNull
    public final ImageView defence;
    @NonNull
    public final TextView fansCount;
    @NonNull
    public final TextView follow;
    @NonNull
    public final ImageView heartLikes;
    @NonNull
    public final ImageView likes;
    @NonNull
    public final TextView likesCount;
    @NonNull
    public final ImageView livingGif;
    @NonNull
    public final TextView livingIcon;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView play;
    @NonNull
    public final ImageView share;
    @NonNull
    public final ImageView thumb;
    @NonNull
    public final TextView title;
    @NonNull
    public final DbVideoTextureView vv;

    protected LiveVideoBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RoundCornerImageView avatar
            , View bg
            , ImageView close
            , ImageView comment
            , TextView commentCount
            , ImageView defence
            , TextView fansCount
            , TextView follow
            , ImageView heartLikes
            , ImageView likes
            , TextView likesCount
            , ImageView livingGif
            , TextView livingIcon
            , TextView name
            , ImageView play
            , ImageView share
            , ImageView thumb
            , TextView title
            , DbVideoTextureView vv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.bg = bg;
        this.close = close;
        this.comment = comment;
        this.commentCount = commentCount;
        this.defence = defence;
        this.fansCount = fansCount;
        this.follow = follow;
        this.heartLikes = heartLikes;
        this.likes = likes;
        this.likesCount = likesCount;
        this.livingGif = livingGif;
        this.livingIcon = livingIcon;
        this.name = name;
        this.play = play;
        this.share = share;
        this.thumb = thumb;
        this.title = title;
        this.vv = vv;
    }
}
