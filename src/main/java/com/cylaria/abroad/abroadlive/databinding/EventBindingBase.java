package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Views of one received-gift row (item_got_gift_history), read by GotGiftHistoryActivity. The
 * subclass passes them in: avatar is R.id.avatar, date R.id.date, giftSummary R.id.event, nickname
 * R.id.name and gold R.id.xb.
 */
public abstract class EventBindingBase extends ViewDataBinding {
    @NonNull
    public final com.cylaria.abroad.component.widget.RoundCornerImageView avatar;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.TextView giftSummary;
    @NonNull
    public final android.widget.TextView nickname;
    @NonNull
    public final android.widget.TextView gold;

    protected EventBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.cylaria.abroad.component.widget.RoundCornerImageView avatar
        , android.widget.TextView date
        , android.widget.TextView giftSummary
        , android.widget.TextView nickname
        , android.widget.TextView gold
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.date = date;
        this.giftSummary = giftSummary;
        this.nickname = nickname;
        this.gold = gold;
    }
}
