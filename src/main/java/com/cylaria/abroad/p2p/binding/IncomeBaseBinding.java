/*
 * Keeps typed references to the thirteen views of the settlement screen. These are two
 * RoundCornerImageView images, a PressedStateImageView close control, and text views for duration,
 * income, newFollows, longestDuration and longestNickname. It also holds two more text views, an
 * image, a Guideline and a plain View. The protected constructor stores each in a final field, so
 * callers read the same view objects for the life of the binding.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the anchor settlement screen (activity_anchor_settlement), read by
 * AnchorSettlementActivity and passed in by IncomeBinding. Names follow the layout ids.
 */
public abstract class IncomeBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final com.cylaria.abroad.component.widget.PressedStateImageView close;
    @NonNull
    public final android.widget.TextView duration;
    /**
     * A Guideline only positions views inside a ConstraintLayout and draws nothing itself.
     */
    @NonNull
    public final android.support.constraint.Guideline guideline2;
    @NonNull
    public final android.widget.ImageView imageView5;
    @NonNull
    public final android.widget.TextView income;
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView longestAvatar;
    @NonNull
    public final android.widget.TextView longestDuration;
    @NonNull
    public final android.widget.TextView longestNickname;
    @NonNull
    public final android.widget.TextView newFollows;
    @NonNull
    public final android.widget.TextView textView14;
    @NonNull
    public final android.widget.TextView textView16;
    @NonNull
    public final android.view.View view10;

    /**
     * Parameters run alphabetically by field name, from avatar to view10. The two
     * RoundCornerImageView arguments, avatar and longestAvatar, share a type, as do the seven
     * TextViews, so a swap among them still compiles.
     */
    protected IncomeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , com.cylaria.abroad.component.widget.PressedStateImageView close
        , android.widget.TextView duration
        , android.support.constraint.Guideline guideline2
        , android.widget.ImageView imageView5
        , android.widget.TextView income
        , com.cylaria.abroad.component.widget.RoundCornerImageView longestAvatar
        , android.widget.TextView longestDuration
        , android.widget.TextView longestNickname
        , android.widget.TextView newFollows
        , android.widget.TextView textView14
        , android.widget.TextView textView16
        , android.view.View view10
    ) {
        // ViewDataBinding receives the root and field count before any view is stored.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.close = close;
        this.duration = duration;
        this.guideline2 = guideline2;
        this.imageView5 = imageView5;
        this.income = income;
        this.longestAvatar = longestAvatar;
        this.longestDuration = longestDuration;
        this.longestNickname = longestNickname;
        this.newFollows = newFollows;
        this.textView14 = textView14;
        this.textView16 = textView16;
        this.view10 = view10;
    }
}
