/*
 * Keeps the six text views of the settlement header as public final fields that the protected
 * constructor fills once. DailyGiftBinding maps head_begin_live_settlement into slots 1 to 6 and
 * passes them up.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Settlement header: the picked date, that day's figures and the current period's figures.
 */
public abstract class DailyGiftBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView dayGoldText;

    @NonNull
    public final TextView dayLiveTimeText;

    @NonNull
    public final TextView periodGoldText;

    @NonNull
    public final TextView periodLiveTimeText;

    @NonNull
    public final TextView periodValidDayText;

    /**
     * Parameter order differs from layout slot order: DailyGiftBinding passes slot 1 as dateText,
     * 3 as dayGoldText, 2 as dayLiveTimeText, 6 as periodGoldText, 4 as periodLiveTimeText and 5
     * as periodValidDayText. Adding a view means matching both orders.
     */
    protected DailyGiftBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView dateText
            , TextView dayGoldText
            , TextView dayLiveTimeText
            , TextView periodGoldText
            , TextView periodLiveTimeText
            , TextView periodValidDayText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.dayGoldText = dayGoldText;
        this.dayLiveTimeText = dayLiveTimeText;
        this.periodGoldText = periodGoldText;
        this.periodLiveTimeText = periodLiveTimeText;
        this.periodValidDayText = periodValidDayText;
    }
}
