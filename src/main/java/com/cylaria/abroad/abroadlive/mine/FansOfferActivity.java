/*
 * Shows a ranked list of users and the gold each contributed, split over two tabs, each an
 * OfferListFragment fetching its own rank type. After a successful load the fragment posts a
 * SHOW_TIPS message 1.2 seconds later. onMessage handles it by making the title text fully opaque
 * and scheduling hideTipsTask three seconds later, which fades it out over one second. The tips
 * view and its pending hide task are the only state the host and its fragments share.
 */
package com.cylaria.abroad.abroadlive.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.TabIndicatorBindingBase;
import com.cylaria.abroad.abroadlive.databinding.UserRankBindingBase;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.MemberStatus;
import com.cylaria.abroad.component.model.OfferInfo;
import com.cylaria.abroad.component.model.PagedResponse;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafeFragmentPagerAdapter;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.device.DisplayUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

@Route(path = "/mine/fans_offer")
public class FansOfferActivity extends ToolbarFragment<TabIndicatorBindingBase> {
    /**
     * Resolved once, in the static initializer; the array length also sets the tab count and the
     * size of FRAGMENTS.
     */
    private static final String[] TAB_TITLES = {
            ResUtils.getString(R.string.yuebang),
            ResUtils.getString(R.string.zongbang)
    };
    /**
     * Filled in onCreate before the adapter is set; getItem hands back these same instances rather
     * than building new ones, so index i must match TAB_TITLES[i].
     */
    private final BindingFragment[] FRAGMENTS = new BindingFragment[TAB_TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResUtils.getString(R.string.fensigongxian));

        // Index 0 requests rank type "month" and index 1 "super"; the setter returns the fragment
        // so creation and setup fit in one expression.
        FRAGMENTS[0] = new OfferListFragment().setRankType("month");
        FRAGMENTS[1] = new OfferListFragment().setRankType("super");

        binding.viewPager.setAdapter(new SafeFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FRAGMENTS[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }
        });

        // Called after setAdapter, so the pager already has its pages and titles when the
        // indicator is attached.
        TabIndicatorUtils.setupBoldTabs(binding.indicator, binding.viewPager, false);
    }

    // Fades the tips view out again after it has been shown.
    private Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            // Only starts the fade; alpha stays at 0 until the next SHOW_TIPS sets it back to 1.
            binding.titleText.animate().alpha(0).setDuration(1000);
        }
    };

    @Override
    public boolean onMessage(Object message) {
        if ("SHOW_TIPS".equals(message)) {
            binding.titleText.setAlpha(1.0f);
            // Removing any pending hide first makes repeated messages restart the three-second
            // wait: a second message two seconds after the first moves the fade from three to five
            // seconds after the first.
            getPageHelper().removeCallbacks(hideTipsTask);
            getPageHelper().postDelayed(hideTipsTask, 3000);
            return true;
        }
        // Any other message goes to the base class.
        return super.onMessage(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_offer;
    }

    public static class OfferListFragment extends BaseListFragment<OfferInfo, UserRankBindingBase> {
        /**
         * Sent as the time_passage parameter; stays "month" if setRankType is never called.
         */
        public String rankType = "month";

        @Override
        public void setupHeader() {
            super.setupHeader();
            // Refresh only; loadData always requests index 0, so there is nothing to load more
            // from.
            setRefreshMode(BaseRefreshListFragment.RefreshMode.REFRESH);

            // A blank full-width, 6dp-tall header leaves a gap above the first row.
            View view = new View(getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, DisplayUtils.dpToPx(6)));
            addHeaderView(view);
        }

        public OfferListFragment setRankType(String rankType) {
            this.rankType = rankType;
            return this;
        }

        @Override
        public void onItemClicked(BindingViewHolder<UserRankBindingBase> holder, int position) {
            MemberStatus status = (MemberStatus) getDataList().get(position);
            new UserInfoDialog().show(status);
        }

        @Override
        public void onBindItem(BindingViewHolder<UserRankBindingBase> holder, OfferInfo item, int position, List<Object> payloads) {
            GlideUtils.load(holder.binding.avatar, getContext(), item.getAvatar())
                    .cornerRadius(DisplayUtils.dpToPx(5))
                    .start();
            item.setUserType(0);
            holder.binding.name.setText(item.getNickName());

            // Builds one line: a plain prefix, the gold amount in bold red-orange, then a plain
            // suffix.
            SpanUtils utils = new SpanUtils();
            utils.append("贡献 ");
            utils.append(item.getOfferGold())
                    .setForegroundColor(Color.parseColor("#FF3919"))
                    .bold();
            utils.append(" 星币");
            holder.binding.gold.setText(utils.create());

            holder.binding.levelIcon.setImageDrawable(UserManager.getWealthDrawable(item.getWealthLevel()));
            holder.binding.vipIcon.setImageResource(UserManager.getVipIcon(item));
            // Only the row at position 0 shows the top badge; the else branch matters because a
            // recycled holder that last showed row 0 would otherwise keep it visible.
            if (position == 0) {
                holder.binding.fansOfferNo1.setVisibility(View.VISIBLE);
            } else {
                holder.binding.fansOfferNo1.setVisibility(View.GONE);
            }
        }

        @Override
        public BindingViewHolder<UserRankBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_fans_offer, parent);
        }

        @Override
        public void loadData(final int page) {
            // The page argument is unused: every call fetches index 0 for this rank type and
            // replaces the whole list.
            RequestParams params = RequestParams.createGetSync();
            params.addStringParam("time_passage", rankType);
            params.addIntParam("page_index", 0);
            HttpCallManager.request(getActivity(), "/hall_fame/fans.php", params, new LoadCallback() {
                @Override
                public void onResult(boolean result, String content, IOException exception) {
                    if (result) {
                        // Queued before parsing, so the tips message goes out 1.2 seconds after
                        // any successful HTTP result, even one whose body is null or reports a
                        // failure state.
                        getContextHolder().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendMessage("SHOW_TIPS");
                            }
                        }, 1200);
                        PagedResponse<OfferInfo> response = (PagedResponse<OfferInfo>) GsonUtils.fromJson4(content, new TypeToken<PagedResponse<OfferInfo>>() {
                        }.getType());
                        if (response != null) {
                            // Success needs both a true result state and a non-null list; a true
                            // state with a null list still shows the description toast.
                            if (response.getResultState() && response.getList() != null) {
                                getDataList().clear();
                                getDataList().addAll(response.getList());

                                refreshAdapter();
                                // Returning here skips onRequestFinished; every other path,
                                // including result false, reaches it with whatever exception the
                                // callback received.
                                return;
                            } else {
                                ToastUtils.showMessageToast(response.getDescription());
                            }
                        }
                    }
                    onRequestFinished(exception);
                }
            });
        }
    }
}
