/*
 * Exposes the evaluation page's eighteen views as typed final fields, so the page reads them
 * without id lookups. A subclass finds each view and hands them all to the protected constructor.
 * The constructor runs ViewDataBinding's setup first and then stores the references, which never
 * change after construction.
 */
package com.cylaria.abroad.p2p.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of the anchor evaluation page (fragment_p2p_anchor_evaluate), read by
 * P2pAnchorEvaluateFragment and passed in by JudgementBinding.
 */
public abstract class JudgementBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.CheckBox cb;
    @NonNull
    public final android.widget.TextView cost;
    /** R.id.extra. */
    @NonNull
    public final android.widget.TextView deduction;
    @NonNull
    public final android.widget.TextView judgement;
    @NonNull
    public final android.view.View line;
    /**
     * This is a FixedHeightRecyclerView rather than a plain RecyclerView, so the subclass must
     * cast its view to this type.
     */
    @NonNull
    public final com.cylaria.abroad.component.widget.FixedHeightRecyclerView listView;
    @NonNull
    public final android.widget.ImageView more;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final com.cylaria.abroad.component.widget.RatingView ratingView;
    @NonNull
    public final android.widget.TextView submit;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tv2;
    @NonNull
    public final android.widget.TextView tv3;
    @NonNull
    public final android.widget.TextView tv4;
    @NonNull
    public final android.widget.TextView tv5;
    @NonNull
    public final android.widget.TextView warning;

    /**
     * Eleven of the eighteen parameters are TextViews, so the compiler cannot catch two of them
     * swapped. The subclass must follow this alphabetical order. deduction sits where its field
     * name puts it, even though its view id differs.
     */
    protected JudgementBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView back
        , android.widget.CheckBox cb
        , android.widget.TextView cost
        , android.widget.TextView deduction
        , android.widget.TextView judgement
        , android.view.View line
        , com.cylaria.abroad.component.widget.FixedHeightRecyclerView listView
        , android.widget.ImageView more
        , android.widget.ProgressBar progress
        , com.cylaria.abroad.component.widget.RatingView ratingView
        , android.widget.TextView submit
        , android.widget.TextView time
        , android.widget.TextView tv1
        , android.widget.TextView tv2
        , android.widget.TextView tv3
        , android.widget.TextView tv4
        , android.widget.TextView tv5
        , android.widget.TextView warning
    ) {
        // localFieldCount passes on how many observable fields the subclass tracks. The
        // assignments below depend on this call finishing first.
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.cb = cb;
        this.cost = cost;
        this.deduction = deduction;
        this.judgement = judgement;
        this.line = line;
        this.listView = listView;
        this.more = more;
        this.progress = progress;
        this.ratingView = ratingView;
        this.submit = submit;
        this.time = time;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.warning = warning;
    }
}
