/*
 * Shows a dialog with three swipeable ranking lists of gift contributors for one room, with tab
 * titles taken from titleResIds. newInstance stores the room id in the arguments and onCreate
 * reads it back. setupViews builds the three pages and the pager adapter once, then asks
 * LiveRoomRequests for the lists every time it runs. The request callback hands the result to
 * bindData, which fills pages 0, 1 and 2 from the first, second and third list of the BeanLists.
 * Each page is an inner GiftRankPage that shares the dialog's binding and draws rows with rank
 * icons or rank numbers.
 */
package com.cylaria.abroad.component.dialog;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.AbstractHonorBinding;
import com.cylaria.abroad.component.binding.IndicatorPagerBinding;
import com.cylaria.abroad.component.model.BeanLists;
import com.cylaria.abroad.component.model.MemberStatus;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.LiveRoomRequests;
import com.cylaria.abroad.component.utils.NumberFormatter;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.widget.SafePagerAdapter;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GotGiftListDialog extends BaseWheelDialog<IndicatorPagerBinding> {
    /**
     * One page per tab: the array index matches the tab index and the list index used in bindData.
     * Entries stay null until setupViews runs.
     */
    private GiftRankPage[] pages = new GiftRankPage[3];
    /**
     * Tab titles in the same order as pages; getPageTitle indexes this array directly, so it needs
     * at least pages.length entries.
     */
    private int[] titleResIds = {
            R.string.benchang,
            R.string.yuebang,
            R.string.zongbang
    };
    private String roomId;

    @Override
    public float getDimAmount() {
        return 0.35f;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_got_gift_list;
    }

    /**
     * Use this factory rather than the constructor, because onCreate reads roomId from the
     * arguments and would throw on a null Bundle.
     */
    public static GotGiftListDialog newInstance(String roomId) {

        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        GotGiftListDialog fragment = new GotGiftListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getArguments().getString("roomId");
    }

    @Override
    public void setupViews() {
        // Checking for an existing adapter stops the pages and adapter being rebuilt when
        // setupViews runs again; the data request below still runs every time.
        if (binding.viewPager.getAdapter() == null) {
            // A limit of 3 with 3 pages keeps every page attached, which the empty destroyItem
            // relies on.
            binding.viewPager.setOffscreenPageLimit(3);
            pages[0] = new GiftRankPage();
            pages[1] = new GiftRankPage();
            pages[2] = new GiftRankPage();

            binding.viewPager.setAdapter(new SafePagerAdapter() {
                @Override
                public int getCount() {
                    return pages.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return ResUtils.getString(titleResIds[position]);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    GiftRankPage page = pages[position];
                    // Each RecyclerView stays in the container after it is first added, because
                    // destroyItem removes nothing. Adding a view that already has a parent throws
                    // IllegalStateException, so this check is needed.
                    if (page.recyclerView.getParent() == null) {
                        container.addView(page.recyclerView);
                    }
                    return page.recyclerView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {

                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            TabIndicatorUtils.setupWhiteAlphaTabs(binding.indicator, binding.viewPager);
        }

        // Fetches the three lists again on every setupViews call. bindData ignores a null result,
        // so the pages keep their previous rows.
        LiveRoomRequests.fetchThreeList(roomId, new Function1<BeanLists, Unit>() {
            @Override
            public Unit invoke(BeanLists beanLists) {
                bindData(beanLists);
                return null;
            }
        });
    }

    @Override
    public void showInCurrentActivity() {
        super.showInCurrentActivity();
        // Records an analytics event each time the dialog is shown through this method.
        AnalyticsEvents.recordEvent(getContext(), "live_recieve");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Maps page index to list: 0 takes getBeanList1, 1 takes getBeanList2, and 2 (or any higher
     * index) takes getBeanList3.
     */
    private void bindData(BeanLists beanLists) {
        if (beanLists == null) return;
        for (int i = 0; i < pages.length; i++) {
            pages[i].setData(i == 0 ? beanLists.getBeanList1() : i == 1 ? beanLists.getBeanList2() : beanLists.getBeanList3());
        }
    }

    /**
     * This is an inner, non-static page that reuses the dialog's context and binding instead of
     * inflating its own layout. It must therefore be constructed while the dialog has a context,
     * as setupViews does.
     */
    public class GiftRankPage extends BaseRefreshListFragment<ViewDataBinding, MemberStatus, AbstractHonorBinding> {
        private RecyclerView recyclerView;

        public GiftRankPage() {
            recyclerView = new RecyclerView(GotGiftListDialog.this.getContext());
            setBinding(GotGiftListDialog.this.binding);
            setEmptyView(EmptyViews.createEmptyGotGift(binding.getRoot().getContext()));
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        /**
         * Replaces all rows and then calls finishRefreshing from the base class. A null list
         * empties the page instead of keeping stale rows.
         */
        public void setData(List<MemberStatus> list) {
            getItems().clear();
            if (list != null) getItems().addAll(list);
            finishRefreshing();
        }

        @Override
        public BindingViewHolder<AbstractHonorBinding> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(binding.getRoot().getContext(), R.layout.item_dialog_audience_list, parent);
        }

        @Override
        public void onBindItem(BindingViewHolder<AbstractHonorBinding> holder, MemberStatus memberStatus, int position, List<Object> payloads) {
            GlideUtils.loadImage(holder.binding.avatarView, GotGiftListDialog.this, memberStatus.getAvatar());
            holder.binding.contributionView.setText(NumberFormatter.formatWithSeparator(memberStatus.getContributionValues()));
            holder.binding.nameView.setText(memberStatus.getNickName());

            // Every view is reset before the switch because holders are recycled; a row that
            // showed rank 1 must lose its badge when it is rebound lower down.
            holder.binding.rankIconView.setVisibility(View.VISIBLE);
            holder.binding.topBadgeView.setVisibility(View.GONE);
            holder.binding.levelIconView.setImageResource(UserManager.getVipIcon(memberStatus));
            holder.binding.rankTextView.setVisibility(View.GONE);
            holder.binding.wealthIconView.setImageDrawable(UserManager.getWealthDrawable(memberStatus.getWealthLevel()));

            // Positions 0 to 2 show medal icons, and only position 0 shows the top badge. Other
            // rows show a 1-based number, so position 3 displays 4.
            switch (position) {
                case 0:
                    holder.binding.topBadgeView.setVisibility(View.VISIBLE);
                    holder.binding.rankIconView.setImageResource(R.mipmap.ic_got_gift_no1);
                    break;
                case 1:
                    holder.binding.rankIconView.setImageResource(R.mipmap.ic_got_gift_no2);
                    break;
                case 2:
                    holder.binding.rankIconView.setImageResource(R.mipmap.ic_got_gift_no3);
                    break;
                default:
                    holder.binding.rankTextView.setText(""+(position +1));
                    holder.binding.rankTextView.setVisibility(View.VISIBLE);
                    holder.binding.rankIconView.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onItemClicked(BindingViewHolder<AbstractHonorBinding> holder, int position) {
            // Opens a UserInfoDialog for the member at the clicked adapter position.
            new UserInfoDialog().show(getItems().get(position));
        }
    }
}
