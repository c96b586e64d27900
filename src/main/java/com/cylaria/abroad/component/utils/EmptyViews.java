/*
 * Builds placeholder views for screens or lists that have no data, plus one error view. Each call
 * inflates a fresh layout with no parent, so the XML root's layout params are not applied and the
 * caller sets them when adding the view. Most text variants go through createEmptyView, which
 * fills the description TextView with a string resolved by ResUtils.
 */
package com.cylaria.abroad.component.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

public class EmptyViews {

    /**
     * Hides the goto_login view and keeps the description text defined in the layout.
     */
    public static View createEmptyHotFollow(Context context) {
        View empty = LayoutInflater.from(context).inflate(R.layout.empty_hot_follow_view, null);
        View login = empty.findViewById(R.id.goto_login);
        login.setVisibility(View.GONE);
        return empty;
    }

    /**
     * Same layout as createEmptyHotFollow, but the description is replaced with a string resource.
     */
    public static View createEmptyHotFollowWithText(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_hot_follow_view, null);
        TextView tips = view.findViewById(R.id.description);
        tips.setText(R.string.zanshihaimeiyouzhubokaiboo);
        view.findViewById(R.id.goto_login).setVisibility(View.GONE);
        return view;
    }

    /**
     * Uses its own video layout, sets the description from a resource and hides goto_login, like
     * the hot-follow variants.
     */
    public static View createEmptyVideo(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_video_view, null);
        TextView des = view.findViewById(R.id.description);
        des.setText(R.string.zanshihaimeiyouxiaoshipin);
        view.findViewById(R.id.goto_login).setVisibility(View.GONE);
        return view;
    }

    /**
     * week picks one of two resource messages. The rank layout gets no goto_login handling here.
     */
    public static View createEmptyRank(Context context, boolean week) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_rank_view, null);
        TextView des = view.findViewById(R.id.description);
        if(week) {
            des.setText(R.string.zanwuzhouxingliwushangbangshuju);
        }else {
            des.setText(R.string.zanwupaihangbandanshujuyo);
        }
        return view;
    }

    /**
     * A null des leaves the description text the layout defines.
     */
    public static View createEmptyAudienceAndFans(Context context, String des) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_audience_and_fans_view, null);
        TextView desc = view.findViewById(R.id.description);
        if(des != null) {
            desc.setText(des);
        }
        return view;
    }

    /**
     * Shared by most wrappers below; with null des the layout's default text stays.
     */
    public static View createEmptyView(Context context, String des) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        TextView desc = view.findViewById(R.id.description);
        if(des != null) {
            desc.setText(des);
        }
        return view;
    }

    /**
     * This wrapper and the similar ones below only resolve a string resource and pass it to
     * createEmptyView.
     */
    public static View createEmptyWatchHistory(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.muyouliuxiazuji_kuaiquguankanzhiboba));
    }

    public static View createEmptyFollowers(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.ha_kuaiquguanzhurannixindongzhirenba));
    }

    public static View createEmptyPosts(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.xianzaihaimeiyoushouhunidetiefenyo));
    }

    public static View createEmptyNewFollow(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.nideqishizhengzaikuaimajiabiandeganlai));
    }

    public static View createEmptyAnchorList(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.kongdangdang_kuaiquchongxinniaidezhuboba));
    }

    /**
     * Inflated as is; no text is changed for this layout or the gift-panel, anchor-profile and
     * guard-rank layouts.
     */
    public static View createEmptyGotGift(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.empty_got_gift_view, null);
    }

    public static View createEmptyGiftPanel(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.empty_gift_panel_view, null);
    }

    /**
     * Sets a literal string instead of a resource, so this text does not vary with the app's
     * string resources.
     */
    public static View createException(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.excetpion_view, null);
        TextView des = view.findViewById(R.id.description);
        des.setText("你目前还没有座驾哦");
        return view;
    }

    public static View createEmptyVideoRecord(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.ninzanwushipinkuiaqupaisheshipinba));
    }

    public static View createEmptyAnchorProfile(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.empty_anchor_profile_view, null);
    }

    public static View createEmptyP2pGuardRank(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.empty_p2p_guard_rank_view, null);
    }

    public static View createEmptyWithdrawRecord(Context context) {
        return createEmptyView(context, ResUtils.getString(R.string.haimeiyoutixianmingxikuaiqutixianba));
    }

    public static View createEmptyIncomeRecord(Context context) {
        // The second resolved string is passed as the format argument of the first.
        return createEmptyView(context, ResUtils.getString(R.string._meiyoushouyimingxi, ResUtils.getString(R.string.dangyue)));
    }
}
