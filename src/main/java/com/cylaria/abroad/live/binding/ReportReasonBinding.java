package com.cylaria.abroad.live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base binding of a list of five report reasons, each a clickable text. Subclasses pass the views
 * in this constructor's parameter order.
 */
public abstract class ReportReasonBinding extends ViewDataBinding {
    @NonNull
    public final TextView political;
    @NonNull
    public final TextView vulgar;
    @NonNull
    public final TextView adv;
    @NonNull
    public final TextView attack;
    @NonNull
    public final TextView other;

    protected ReportReasonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView political
            , TextView vulgar
            , TextView adv
            , TextView attack
            , TextView other
    ) {
        super(bindingComponent, root, localFieldCount);
        this.political = political;
        this.vulgar = vulgar;
        this.adv = adv;
        this.attack = attack;
        this.other = other;
    }
}
