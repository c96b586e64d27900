/*
 * Shows recently watched anchors. The activity sets its title and hosts one list fragment, which
 * reads the recent anchor ids from UserManager, requests their details from /user/visited.php and
 * replaces the list with the result. Tapping a row records an analytics event and enters that
 * room. Each row reuses the follow card layout, with the follow text turned into a plain live or
 * rest indicator.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.UserCardBindingBase;
import com.cylaria.abroad.component.model.AnchorListData;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity2;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/recent_view")
public class RecentViewActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.zuijinkanguo));
        setContentFragment(new RecentHistoryFragment());
    }

    public static class RecentHistoryFragment extends BaseListFragment<LiveRoomInfo, UserCardBindingBase> {

        @Override
        public void setupHeader() {
            super.setupHeader();
            // The 6 dp blank header only adds top spacing, and the empty view is set after it.
            View headView = new View(getContext());
            headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(6.0F)));
            addHeaderView(headView);
            setEmptyView(EmptyViews.createEmptyWatchHistory(getContext()));
        }

        @Override
        public void bindItem(BindingViewHolder<UserCardBindingBase> holder, LiveRoomInfo item, int position, List<Object> payloads) {
            GlideUtils.load(holder.binding.avatarImage, getContext(), item.getAvatar())
                    .cornerRadius(DisplayUtils.dpToPx(5.0F)).show();
            holder.binding.nameText.setText(item.getNickName());
            holder.binding.levelIconImage.setImageDrawable(UserManager.getStarDrawable(item.getStarLevel()));
            holder.binding.vipIconImage.setImageResource(UserManager.getVipIcon(item));
            // The card's follow text is cleared of both text and background, so only the state
            // icon drawn at its right edge remains: ic_live when the anchor is living, ic_rest
            // otherwise.
            holder.binding.followText.setText("");
            holder.binding.followText.setBackground(null);
            int res = item.isLiving() ? R.mipmap.ic_live : R.mipmap.ic_rest;
            holder.binding.followText.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        }

        @Override
        public void onItemClick(BindingViewHolder<UserCardBindingBase> holder, int position) {
            AnalyticsEvents.recordEvent(getContext(), "history_list");
            // The analytics event is recorded before entering the room of the item found by
            // position.
            RoomNavigator.enterRoom(getContext(), getDataList().get(position));
        }

        @Override
        public BindingViewHolder<UserCardBindingBase> createViewHolder(ViewGroup viewGroup, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_my_follow, viewGroup);
        }

        @Override
        public void loadData(int page) {
            super.loadData(page);
            // The page number is not part of the request, so every page asks for the same full set
            // of anchors, and the list is cleared before each result is added.
            ArrayList<String> anchors = UserManager.getRecentAnchors();
            // For the ids a and b, the list text [a, b] becomes "a, b" with the space kept. The
            // character class also strips any | character.
            if (anchors.isEmpty()) {
                // No stored ids means there is nothing to request, so the load is reported as
                // failed with no exception. The cast gives the null argument the type IOException.
                notifyLoadFailed((IOException) null);
            } else {
                // The ids are sent as the list's text without its brackets
                HttpCallManager.request(getContext(), "/user/visited.php",
                        RequestParams.createGetSync().withoutLogin()
                                .addStringParam("anchorIds", anchors.toString().replaceAll("[\\[|\\]]", "")), new LoadCallback() {
                    @Override
                    public void onResult(boolean success, String string, IOException e) {
                        // A successful call with a body is parsed. If its result state is true,
                        // the old rows are dropped, the new ones are added when present and the
                        // list is refreshed. Every other path, including a false result state,
                        // reports failure with e, which can be null.
                        if (success && string != null) {
                            AnchorListData result = GsonUtils.fromJson5(string, AnchorListData.class);
                            if (result.getResultState()) {
                                getDataList().clear();
                                if (result.getAnchorBeans() != null) {
                                    getDataList().addAll(result.getAnchorBeans());
                                }
                                notifyDataChanged();
                                return;
                            }
                        }
                        notifyLoadFailed(e);
                    }
                });
            }
        }

    }
}
