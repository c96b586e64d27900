/*
 * Lists the users tied to the current user through guard relations, using one paged fragment whose
 * mode follows the routed type value. Type 321 picks one title and any other value picks the
 * other; only type 322 turns on wealth mode. In wealth mode, rows show wealth levels with no live
 * status, the request uses action 3 and a different empty view is shown. Otherwise rows show star
 * levels and live or rest icons, with action 1.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.UserItemBindingBase;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.CountdownLiveRoom;
import com.cylaria.abroad.component.model.PagedResponse;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseActivity2;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.device.DisplayUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

@Route(path = "/mine/guard_and_knight")
public class MyGuardAndKnightActivity extends BaseActivity2 {

    @Autowired
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before type is read below; until then type holds its default value of 0, which
        // would pick the non-wealth title and mode.
        ARouter.getInstance().inject(this);
        setTitle(ResUtils.getString(
                type == 321
                        ? R.string.wodeshouhu
                        : R.string.wodeqishi));
        GuardAdapter guardAdapter = new GuardAdapter();
        // Set before the fragment is attached, since onPrepare and each page request read wealth.
        guardAdapter.setWealth(type == 322);
        setContentFragment(guardAdapter);
    }

    public static class GuardAdapter extends BaseListFragment<CountdownLiveRoom, UserItemBindingBase> {

        private boolean wealth;

        public void setWealth(boolean wealth) {
            this.wealth = wealth;
        }

        @Override
        public void onBindItem(BindingViewHolder<UserItemBindingBase> holder, CountdownLiveRoom guard, int position, List<Object> payloads) {
            GlideUtils.loadImage(holder.binding.avatarImage, getContext(), guard.getAvatar())
                    .cornerRadius(DisplayUtils.dpToPx(5.0F))
                    .start();
            holder.binding.nickNameText.setText(guard.getNickName());
            holder.binding.remainTimeText.setText(guard.getRemainTime());
            holder.binding.badgeImage.setImageResource(UserManager.getUserTypeIcon(guard));

            // Visibility is reset for every bind, and wealth mode then hides the status image
            // again.
            holder.binding.liveStatusImage.setVisibility(View.VISIBLE);
            int imageRes = guard.isLiving()
                    ? R.mipmap.ic_live
                    : R.mipmap.ic_rest;
            holder.binding.liveStatusImage.setImageResource(imageRes);

            if (wealth) {
                holder.binding.levelImage.setImageDrawable(UserManager.getWealthDrawable(guard.getWealthLevel()));
                holder.binding.liveStatusImage.setVisibility(View.GONE);
            } else {
                holder.binding.levelImage.setImageDrawable(UserManager.getStarDrawable(guard.getStarLevel()));
            }
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return false;
        }

        @Override
        public BindingViewHolder<UserItemBindingBase> onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_my_guard_and_knight, parent);
        }

        @Override
        public void onPrepare() {
            super.onPrepare();
            // The empty view depends on the mode; a 6dp blank footer is added below the rows in
            // both modes.
            if (wealth) {
                setEmptyView(EmptyViews.createEmptyNewFollow(getContext()));
            } else {
                setEmptyView(EmptyViews.createEmptyAnchorList(getContext()));
            }

            View footer = new View(getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(6.0F)));
            addFooterView(footer);
        }

        @Override
        public void onPositionChanged(int page) {
            super.onPositionChanged(page);
            RequestParams params = RequestParams.createGetSync();
            // The action is 3 in wealth mode and 1 otherwise. The page index passed in is sent as
            // it is.
            params.addIntParam("action", wealth ? 3 : 1);
            params.addIntParam("page_index", page);
            HttpCallManager.request(getContext(),
                    "/app/anchorguard/myanchorguard_list.php",
                    params,
                    new LoadCallback() {

                        @Override
                        public void onResult(boolean success, String s, IOException e) {
                            if (success) {
                                PagedResponse<CountdownLiveRoom> response = (PagedResponse<CountdownLiveRoom>) GsonUtils.fromJson4(s, new TypeToken<PagedResponse<CountdownLiveRoom>>() {}.getType());

                                if (response != null) {
                                    if (response.getResultState()){
                                        if (response.getList() != null) {
                                            // The first page replaces the list instead of appending to it
                                            if (page == 0) {
                                                getDataList().clear();
                                            }
                                            getDataList().addAll(response.getList());
                                            onLoadFinish();
                                            return;
                                        }
                                    } else {
                                        ToastUtils.showMessageToast(response.getDescription());
                                    }
                                }
                            }
                            // Reached on a failed request, a null parse, a false result state
                            // (after its toast) or a missing list; only a filled list returns
                            // early.
                            onLoadError(e);
                        }
                    });
        }
    }
}
