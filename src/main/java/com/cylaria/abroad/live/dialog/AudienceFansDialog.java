/*
 * Shows a bottom-sheet dialog for a live room with two swipeable list pages, the online audience
 * and the fans, plus a header for the anchor. The room id travels through the arguments bundle
 * built by newInstance and read back in onCreate. setupViews fills the current user's badges,
 * builds both page lists and wires them into the pager and tabs. onRoomInfoLoaded shows the dialog
 * and, once the view is ready, binds the anchor header and requests both lists; each response
 * replaces a sorter's users, which are then copied into the matching page, refreshed and cached.
 * Both sorters are cleared when the dialog is destroyed.
 */
package com.cylaria.abroad.live.dialog;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.MemberStatus;
import com.cylaria.abroad.component.dialog.BaseBottomDialog;
import com.cylaria.abroad.component.event.RankUserHolder;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.AudienceCache;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.LiveRoomRequests;
import com.cylaria.abroad.component.utils.TabIndicatorUtils;
import com.cylaria.abroad.component.widget.SafePagerAdapter;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.binding.UserRowBindingBase;
import com.cylaria.abroad.live.binding.UserProfileBinding;
import com.cylaria.abroad.live.room.WealthUserSorter;

import java.util.List;

/**
 * Page index 0 is the audience list and index 1 the fans list everywhere in this class: in
 * pageAdapters, the pager titles and the two response callbacks.
 */
public class AudienceFansDialog extends BaseBottomDialog<UserProfileBinding> {

    /**
     * Both entries stay null until setupViews, so loadRoomLists must not run before the view is
     * set up or it dereferences null.
     */
    private AudienceListAdapter[] pageAdapters = new AudienceListAdapter[2];
    /**
     * One sorter per page: resetUsers takes the raw server list and collectUsers writes the users
     * into that page's item list, so one response never overwrites the other page.
     */
    private WealthUserSorter audienceList = new WealthUserSorter();
    private WealthUserSorter fansList = new WealthUserSorter();


    private String roomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the dialog comes from newInstance; a dialog built with
        // the bare constructor would throw here.
        roomId = getArguments().getString("roomId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the users kept from the last responses so they do not outlive the dialog.
        audienceList.clear();
        fansList.clear();
    }

    /**
     * Stores the room id under the same "roomId" key that onCreate reads; the two keys must stay
     * identical.
     */
    public static AudienceFansDialog newInstance(String roomId) {
        AudienceFansDialog dialog = new AudienceFansDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public float getDimAmount() {
        // The window behind the sheet is dimmed by a factor of 0.35.
        return 0.35f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_audience_and_fans;
    }

    /**
     * A list page that is never attached as a fragment view: it passes a null binding, owns its
     * own RecyclerView, and the pager adds that RecyclerView directly.
     */
    public static class AudienceListAdapter extends BaseRefreshListFragment<ViewDataBinding, MemberStatus, UserRowBindingBase> {
        private final Context context;

        private RecyclerView recyclerView;

        public AudienceListAdapter(boolean isFans, Context context) {
            this.context=context;
            // Created eagerly so instantiateItem can add it to the pager before any data has
            // arrived.
            recyclerView = new RecyclerView(context);
            setBinding((ViewDataBinding) null);
            // isFans only picks which string resource the empty view shows; the audience page gets
            // the other one.
            setEmptyView(EmptyViews.createEmptyAudienceAndFans(context, ResUtils.getString(isFans ? R.string.xiaozhu_tiefenzhengzaikuaimajiabianganlai : R.string.qingshaodeng_zhengzaijinxinrenkoupucha)));
        }

        @Override
        public BindingViewHolder<UserRowBindingBase> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(context, R.layout.item_dialog_audience_and_fans, parent);
        }

        @Override
        public void onItemClicked(BindingViewHolder<UserRowBindingBase> holder, int position) {
            // The click is not handled here; a RankUserHolder carrying the clicked member is
            // posted for another listener to act on.
            postEvent(new RankUserHolder(getItems().get(position)));
        }

        @Override
        public void onBindItem(BindingViewHolder<UserRowBindingBase> holder, MemberStatus item, int position, List<Object> payload) {
            GlideUtils.loadAvatar(holder.binding.avatar, getContext2(), item.getAvatar());
            holder.binding.name.setText(item.getNickName());
            holder.binding.wealthLevel.setImageDrawable(UserManager.getWealthDrawable(item.getWealthLevel()));
            holder.binding.vip.setImageResource(UserManager.getVipIcon(item));
            // Both branches set the background and the icon visibility because rows are recycled;
            // setting only the guardian case would leave a reused row with guardian styling.
            if (item.isGuardian()) {
                holder.binding.itemBackground.setBackgroundResource(R.mipmap.ic_gurad_bg);
                holder.binding.guardianIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.itemBackground.setBackgroundResource(R.mipmap.ic_audience_bg);
                holder.binding.guardianIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }

    private void loadRoomLists() {
        // The first callback fills page 0 and the second page 1; in each, the page's items are
        // filled before finishRefreshing and the cache write comes after.
        LiveRoomRequests.fetchOnlineAndKnightLists(roomId,
                response -> {
                    audienceList.resetUsers(response.getList());
                    audienceList.collectUsers(pageAdapters[0].getItems());
                    pageAdapters[0].finishRefreshing();
                    AudienceCache.cacheAudienceList(roomId, pageAdapters[0].getItems());
                    return null;
                },
                response -> {
                    fansList.resetUsers(response.getList());
                    fansList.collectUsers(pageAdapters[1].getItems());
                    pageAdapters[1].finishRefreshing();
                    AudienceCache.cacheAudienceList(roomId, pageAdapters[1].getItems());
                    return null;
                });
    }

    @Override
    public void setupViews() {
        // These header badges come from the logged-in user's VIP, star and wealth levels, not from
        // the anchor.
        binding.vip.setImageResource(UserManager.getCurrentVipIcon());
        binding.starLevelIcon.setImageDrawable(UserManager.getCurrentStarDrawable());
        binding.wealthLevelIcon.setImageDrawable(UserManager.getCurrentWealthDrawable());


        // false builds the audience page and true the fans page; their positions must match the
        // titles in getPageTitle and the indices used in loadRoomLists.
        pageAdapters[0] = new AudienceListAdapter(false, getContext());
        pageAdapters[1] = new AudienceListAdapter(true, getContext());

        binding.vp.setAdapter(new SafePagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return ResUtils.getString(position == 0 ? R.string.zaixianguanzhong : R.string.wodeshouhu);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view is the adapter's RecyclerView itself, also returned as the key, so
                // isViewFromObject can match it by identity.
                AudienceListAdapter adapter = pageAdapters[position];
                container.addView(adapter.getRecyclerView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return adapter.getRecyclerView();
            }

            // Pages stay attached to the pager
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {}

            @Override
            public int getCount() {
                // Fixed at two to match the length of pageAdapters; a larger count would index
                // past the array in instantiateItem.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        TabIndicatorUtils.setupPinkLineTabs(binding.tab, binding.vp);
    }

    /**
     * Shows the dialog first; runWhenViewReady then defers the header binding and the list
     * requests until the view is ready, since both need binding and pageAdapters.
     */
    public void onRoomInfoLoaded(LiveRoomInfo anchor) {
        super.showInCurrentActivity();

        runWhenViewReady(() -> {
            bindAnchor(anchor);
            loadRoomLists();
        });
    }

    private void bindAnchor(LiveRoomInfo anchor) {
        GlideUtils.loadAvatar(binding.avatar, getContext(), anchor.getAvatar());
        binding.name.setText(anchor.getNickName());
        binding.watchCount.setText(anchor.getWatchCountString());
        // The signature line is only overwritten for a non-blank cached user id; for null, empty
        // or whitespace-only ids the layout's text stays.
        if (AudienceCache.getCurrentUserId() != null && !AudienceCache.getCurrentUserId().trim().isEmpty()) {
            binding.signature.setText(AudienceCache.getCurrentUserId());
        }
    }

}
