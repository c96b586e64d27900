/*
 * Gives callers direct access to the eighteen views of one layout through public final fields. The
 * views include a root frame, a combo view, a welcome frame, a car SVGA player and two screen SVGA
 * players, a star view, and a broadcast layout with its own texts and images. The class keeps no
 * state besides these references. A subclass finds the views and passes them to the protected
 * constructor.
 */
package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.widget.RoundCornerImageView;
import com.cylaria.abroad.live.anim.StartView;
import com.cylaria.abroad.live.bigAnim.CarSVGAImageView;
import com.cylaria.abroad.live.bigAnim.ScreenSVGAImageView;
import com.cylaria.abroad.live.combo.LiveComboView;

public abstract class LiveAnimBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final RoundCornerImageView avatar;
    @NonNull
    public final View bg;
    @NonNull
    public final View broadcastBg;
    @NonNull
    public final ConstraintLayout broadcastLayout;
    @NonNull
    public final CarSVGAImageView carSvga;
    @NonNull
    public final LiveComboView comboView;
    @NonNull
    public final TextView honouredGuestLevel;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final TextView honouredGuestWelcome;
    @NonNull
    public final TextView event;
    @NonNull
    public final ScreenSVGAImageView luckyMoneyAnim;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView shine;
    @NonNull
    public final ImageView star;
    @NonNull
    public final StartView starView;
    @NonNull
    public final ScreenSVGAImageView svgaImageView;
    @NonNull
    public final FrameLayout welcomeView;

    /**
     * Parameter order is neither alphabetical nor layout order, and many parameters share a type:
     * four TextViews, three ImageViews, two plain Views, two FrameLayouts and two
     * ScreenSVGAImageViews. If a subclass swaps, say, shine and star, the code still compiles, but
     * each field then holds the other widget.
     */
    protected LiveAnimBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout rootFrame
            , RoundCornerImageView avatar
            , View bg
            , View broadcastBg
            , ConstraintLayout broadcastLayout
            , CarSVGAImageView carSvga
            , LiveComboView comboView
            , TextView honouredGuestLevel
            , ImageView giftIcon
            , TextView honouredGuestWelcome
            , TextView event
            , ScreenSVGAImageView luckyMoneyAnim
            , TextView name
            , ImageView shine
            , ImageView star
            , StartView starView
            , ScreenSVGAImageView svgaImageView
            , FrameLayout welcomeView
    ) {
        // Only the observable-field count goes to the base class. The eighteen references are
        // assigned afterwards and cannot change later, because they are final.
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.avatar = avatar;
        this.bg = bg;
        this.broadcastBg = broadcastBg;
        this.broadcastLayout = broadcastLayout;
        this.carSvga = carSvga;
        this.comboView = comboView;
        this.honouredGuestLevel = honouredGuestLevel;
        this.giftIcon = giftIcon;
        this.honouredGuestWelcome = honouredGuestWelcome;
        this.event = event;
        this.luckyMoneyAnim = luckyMoneyAnim;
        this.name = name;
        this.shine = shine;
        this.star = star;
        this.starView = starView;
        this.svgaImageView = svgaImageView;
        this.welcomeView = welcomeView;
    }

}
