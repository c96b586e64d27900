/*
 * Holds the sixteen id-bearing views of one inflated layout as public final fields, so screen code
 * reads them straight off the binding. The concrete subclass runs mapBindings, casts each array
 * slot to the field's type and passes the views up through this constructor, which only stores
 * them. Nothing here binds data or watches fields.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of activity_mine_chat read by MineChatActivity. WealthDetailBinding builds it.
 */
public abstract class WealthDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnWithdraw;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.LinearLayout layoutRating;
    /**
     * The one field whose type comes from the app's component module rather than the platform; the
     * subclass must cast slot 15 to exactly this class.
     */
    @NonNull
    public final com.cylaria.abroad.component.widget.RatingView ratingView;
    @NonNull
    public final android.widget.TextView tvAccountTip;
    @NonNull
    public final android.widget.TextView tvBalance;
    @NonNull
    public final android.widget.TextView tvBindAli;
    @NonNull
    public final android.widget.TextView tvFocus;
    @NonNull
    public final android.widget.TextView tvGoldIncome;
    @NonNull
    public final android.widget.TextView tvIncomeDetail;
    @NonNull
    public final android.widget.TextView tvOnlineTime;
    @NonNull
    public final android.widget.TextView tvRating;
    @NonNull
    public final android.widget.TextView tvRatingNum;
    @NonNull
    public final android.widget.TextView tvWithdrawDetail;
    @NonNull
    public final android.widget.TextView tvWithdrawMax;
    /**
     * The fields are final, so the set of views is fixed for the life of the binding; a layout
     * change that adds or renames an id needs a new field, parameter and assignment here.
     */
    @NonNull
    public final android.widget.TextView tvXbOutcome;

    /**
     * Parameters come in field-name order; the subclass casts its bindings array in the same order.
     */
    protected WealthDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView btnWithdraw
        , android.widget.ImageView ivBack
        , android.widget.LinearLayout layoutRating
        , com.cylaria.abroad.component.widget.RatingView ratingView
        , android.widget.TextView tvAccountTip
        , android.widget.TextView tvBalance
        , android.widget.TextView tvBindAli
        , android.widget.TextView tvFocus
        , android.widget.TextView tvGoldIncome
        , android.widget.TextView tvIncomeDetail
        , android.widget.TextView tvOnlineTime
        , android.widget.TextView tvRating
        , android.widget.TextView tvRatingNum
        , android.widget.TextView tvWithdrawDetail
        , android.widget.TextView tvWithdrawMax
        , android.widget.TextView tvXbOutcome
    ) {
        // localFieldCount sizes the base class's tracking of observable fields;
        // WealthDetailBinding passes 0 because nothing is observed.
        super(bindingComponent, root, localFieldCount);
        // The @NonNull marks are not checked at run time, so whatever the subclass casts and
        // passes, null included, is stored as is.
        this.btnWithdraw = btnWithdraw;
        this.ivBack = ivBack;
        this.layoutRating = layoutRating;
        this.ratingView = ratingView;
        this.tvAccountTip = tvAccountTip;
        this.tvBalance = tvBalance;
        this.tvBindAli = tvBindAli;
        this.tvFocus = tvFocus;
        this.tvGoldIncome = tvGoldIncome;
        this.tvIncomeDetail = tvIncomeDetail;
        this.tvOnlineTime = tvOnlineTime;
        this.tvRating = tvRating;
        this.tvRatingNum = tvRatingNum;
        this.tvWithdrawDetail = tvWithdrawDetail;
        this.tvWithdrawMax = tvWithdrawMax;
        this.tvXbOutcome = tvXbOutcome;
    }
}
