/*
 * Holds typed references to the views of a call page layout. These include an avatar, a cover
 * image, a video texture view, price and label texts, a tag list, a start button, a radio group
 * and two radio buttons. Subclasses locate the views and pass them into the single constructor,
 * which stores each one in a public final field so callers reach the views without lookups.
 * Nothing here reads or writes view contents.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.PressedStateImageView;
import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.example.liveview.DbVideoTextureView;

public abstract class P2pCallPageBase extends ViewDataBinding {
    /**
     * Each field below is set once in the constructor from the parameter of the same name and is
     * exposed directly to callers.
     */
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final TextView callTypeLabel;
    @NonNull
    public final RadioGroup callTypeSwitchRadioGroup;
    @NonNull
    public final ImageView cameraSetting;
    @NonNull
    public final ConstraintLayout cameraSwitchTips;
    @NonNull
    public final PressedStateImageView close;
    @NonNull
    public final ImageView closeTips;
    @NonNull
    public final RoundCornerImageView cover;
    @NonNull
    public final ConstraintLayout coverParent;
    /**
     * Declared with the external DbVideoTextureView type, so the view a subclass passes here must
     * be of that class or its cast fails.
     */
    @NonNull
    public final DbVideoTextureView dbVideoView;
    /**
     * The two Guideline references are ConstraintLayout positioning helpers that draw nothing, yet
     * they are kept like the other views.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Guideline guideline3;
    @NonNull
    public final View infoBg;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView p2pTerms;
    @NonNull
    public final ConstraintLayout parent;
    @NonNull
    public final TextView price;
    @NonNull
    public final PressedStateImageView priceHelp;
    @NonNull
    public final TextView roomDesc;
    @NonNull
    public final LinearLayout startP2pBtn;
    @NonNull
    public final LinearLayout tagsContainer;
    @NonNull
    public final ScrollView tagsParent;
    @NonNull
    public final RadioButton video;
    @NonNull
    public final ImageView videoCover;
    @NonNull
    public final TextView videoLoadingTips;
    @NonNull
    public final View view12;
    @NonNull
    public final RadioButton voice;
    /**
     * Parameters are in alphabetical order of field name rather than layout order, so a subclass
     * must pass each view in this exact position. Two same-typed parameters, such as avatar and
     * cover or video and voice, would swap silently if reordered.
     */
    protected P2pCallPageBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RoundCornerImageView avatar
        , TextView callTypeLabel
        , RadioGroup callTypeSwitchRadioGroup
        , ImageView cameraSetting
        , ConstraintLayout cameraSwitchTips
        , PressedStateImageView close
        , ImageView closeTips
        , RoundCornerImageView cover
        , ConstraintLayout coverParent
        , DbVideoTextureView dbVideoView
        , Guideline guideline
        , Guideline guideline3
        , View infoBg
        , TextView name
        , TextView p2pTerms
        , ConstraintLayout parent
        , TextView price
        , PressedStateImageView priceHelp
        , TextView roomDesc
        , LinearLayout startP2pBtn
        , LinearLayout tagsContainer
        , ScrollView tagsParent
        , RadioButton video
        , ImageView videoCover
        , TextView videoLoadingTips
        , View view12
        , RadioButton voice
        ) {
        // The superclass call has to come first, and localFieldCount tells ViewDataBinding how
        // many observable slots to reserve.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.callTypeLabel = callTypeLabel;
        this.callTypeSwitchRadioGroup = callTypeSwitchRadioGroup;
        this.cameraSetting = cameraSetting;
        this.cameraSwitchTips = cameraSwitchTips;
        this.close = close;
        this.closeTips = closeTips;
        this.cover = cover;
        this.coverParent = coverParent;
        this.dbVideoView = dbVideoView;
        this.guideline = guideline;
        this.guideline3 = guideline3;
        this.infoBg = infoBg;
        this.name = name;
        this.p2pTerms = p2pTerms;
        this.parent = parent;
        this.price = price;
        this.priceHelp = priceHelp;
        this.roomDesc = roomDesc;
        this.startP2pBtn = startP2pBtn;
        this.tagsContainer = tagsContainer;
        this.tagsParent = tagsParent;
        this.video = video;
        this.videoCover = videoCover;
        this.videoLoadingTips = videoLoadingTips;
        this.view12 = view12;
        this.voice = voice;
    }
}
