/*
 * Shows one rank page, a star rank when rankType is 0 and a wealth rank when it is 1, for the
 * period named by rankKey. The owning activity calls selectRankType and then setRankKey before the
 * page is shown. onPositionChanged fetches the list from the star or rich endpoint and computes
 * each entry's gap to the one above. It then fills three header cards from the first entries and
 * the recycler list from the rest, and sends the user's own entry to the activity as a RankItem.
 * Tapping a card or a row opens the anchor profile on the star rank or a user info dialog
 * otherwise.
 */
package com.cylaria.abroad.abroadlive.rank;

import android.graphics.Color;
import android.support.annotation.IntRange;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.AbstractHeadStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.AbstractStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.RankItemBinding;
import com.cylaria.abroad.abroadlive.databinding.StarRankContainerBinding;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.model.RankedRoom;
import com.cylaria.abroad.component.model.SelfInfo;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.ListPairUtils;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class StarWealthRankFragment extends ListBindingFragment<StarRankContainerBinding, RankedRoom, RankItemBinding>
        implements View.OnClickListener, RankDetailActivity.RankTypeReceiver {
    /**
     * 0 selects the star rank and 1 the wealth rank; other values leave the header title empty and
     * follow the wealth branches elsewhere.
     */
    int rankType;
    private AbstractStarWealthBinding headerBinding;

    /**
     * Placeholder header that stays visible while the list has no entries below the top three.
     */
    private View moreView;

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) binding.getRoot().findViewById(com.welraro.sdk.secure.R.id.listView);
    }
    
    @Override
    public void onPrepare() {
        super.onPrepare();
        moreView = EmptyViews.createEmptyRank(getContext(), false);
        setHeaderView(moreView);
        onInvitation(BaseRefreshListFragment.RefreshMode.REFRESH);
        headerBinding = binding.headStarWealthRank;
        // Stays empty for rank types other than 0 and 1.
        String title = "";
        if (rankType == 0) {
            title = buildTitle(R.string.mingxingbang);
            headerBinding.title.setText(R.string.genjuzhuboshoudaoliwujiepailie);
        } else if (rankType == 1){
            title = buildTitle(R.string.caifubang);
            headerBinding.title.setText(R.string.genjuyonghuxiaofeidexingbipailie);
        }
        headerBinding.firstInclude.honor.setText(title);
        headerBinding.firstInclude.getRoot().setOnClickListener(this);
        headerBinding.secondInclude.getRoot().setOnClickListener(this);
        headerBinding.thirdInclude.getRoot().setOnClickListener(this);
        // Binds three empty cards so the header shows placeholders before any data arrives.
        bindTopThree(null);
    }

    /**
     * Records a "rank_star" analytics event for type 0 and "rank_wealth" otherwise, and returns
     * this so the activity can store the call's result directly.
     */
    public Fragment selectRankType(int rankType) {
        this.rankType = rankType;
        if (rankType == 0) {
            AnalyticsEvents.recordEvent(getActivity(), "rank_star");
        } else {
            AnalyticsEvents.recordEvent(getActivity(), "rank_wealth");
        }
        return this;
    }

    @Override
    public void onBindItemWithPayload(BaseRefreshListFragment.BindingViewHolder<RankItemBinding> holder, RankedRoom bean, int position, List<Object> payloads) {
        GlideUtils.loadAvatar(holder.binding.avatar, StarWealthRankFragment.this, bean.getAvatar());
        holder.binding.nickName.setText(bean.getNickName());
        holder.binding.distance.setText(ResUtils.getString(R.string.juliqianyiminghaicha__zifuchuan, bean.getFormatFromThePreviousOne()));
        // Rows hold entries from index 3 onward, so row 0 is rank 4.
        holder.binding.rankNumber.setText(String.valueOf(position + 4));
        int statusIcon;
        // Wealth rows show an arrow; star rows show whether the anchor is live or resting.
        if (rankType == 1) {
            statusIcon = R.drawable.c_right_arrow_2_selector;
        } else {
            if (bean.isLiving()) {
                statusIcon = R.mipmap.ic_live;
            } else {
                statusIcon = R.mipmap.ic_rest;
            }
        }
        holder.binding.statusIcon.setImageResource(statusIcon);
        if (rankType == 0) {
            holder.binding.levelIcon.setImageDrawable(UserManager.getStarDrawable(getDataList().get(position).getStarLevel()));
        } else {
            bean.setUserType(0);
            holder.binding.levelIcon.setImageDrawable(UserManager.getWealthDrawable(getDataList().get(position).getWealthLevel()));
        }

        holder.binding.vipIcon.setImageResource(UserManager.getVipIcon(bean));
    }

    @Override
    public BaseRefreshListFragment.BindingViewHolder<RankItemBinding> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return BaseRefreshListFragment.BindingViewHolder.createHolder(getContext(), R.layout.item_star_wealth, parent);
    }

    @Override
    public void onListItemClicked(BaseRefreshListFragment.BindingViewHolder<RankItemBinding> holder, int position) {
        RankedRoom roomStarWealth = getDataList().get(position);
        if (rankType == 0) {
            RoomNavigator.buildRoute("/video_play/anchor_profile")
                    .withSerializable("anchor_bean", roomStarWealth)
                    .navigation(getContext());
        } else {
            new UserInfoDialog().show(roomStarWealth);
        }
    }

    /**
     * Always binds all three cards; a null list or a short list passes null for the missing ranks,
     * so two rooms leave the third card cleared.
     */
    private void bindTopThree(List<RankedRoom> rooms) {
        for (int i = 0; i < 3; i ++) {
            RankedRoom bean = null;
            if (rooms != null && i < rooms.size()) {
                bean = rooms.get(i);
            }
            AbstractHeadStarWealthBinding include = null;
            switch (i) {
                case 0:include=headerBinding.firstInclude;
                    break;
                case 1:include=headerBinding.secondInclude;
                    break;
                default:include = headerBinding.thirdInclude;
                    break;
            }
            bindTopCard(include, bean, i+1);
        }
    }
    /**
     * The root's tag holds the bean for onClick; a null bean clears the avatar and name.
     */
    private void bindTopCard(AbstractHeadStarWealthBinding bind, RankedRoom bean, @IntRange(from = 1, to = 3) int rank) {
        bind.getRoot().setTag(bean);

        if (bean != null) {
            GlideUtils.loadAvatar(bind.avatar, WelraroApplication.getApplicationInstance(), bean.getAvatar());
            bind.nickName.setText(bean.getNickName());
        } else {
            GlideUtils.loadAvatar(bind.avatar, WelraroApplication.getApplicationInstance(), null);
            bind.nickName.setText("");
        }
        // Rank 1 keeps its layout and shows only avatar and name; the shrink to 50dp, subtitle and
        // honor icon below apply to ranks 2 and 3.
        if (rank == 1) {
            return;
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bind.avatar.getLayoutParams();
            layoutParams.height = layoutParams.width = DisplayUtils.dpToPx(50);
            bind.avatar.setLayoutParams(layoutParams);
        }
        bind.subtitle.setTextColor(Color.parseColor("#ff25a0"));

        if (bean != null) {
            // A bound entry shows its gap; an empty card shows the second- or third-place label
            // instead.
            bind.subtitle.setText(bean.getFormatFromThePreviousOne());
        } else {
            if (rank == 2) {
                bind.subtitle.setText(R.string.yajun);
            } else {
                bind.subtitle.setText(R.string.jijun);
            }
        }

        if (rank == 2) {
            bind.honorIcon.setImageResource(R.drawable.c_no2_honor_selector);
        } else {
            bind.honorIcon.setImageResource(R.drawable.c_no3_honor_selector);
        }
    }

    /**
     * Builds the header title from the rank name plus a period suffix: "day" gives the daily
     * suffix, "week" the weekly one, and any other key, including null, the overall one.
     */
    private String buildTitle(int resId) {
        if (rankKey == "day") {
            return ResUtils.getString(resId) + ResUtils.getString(R.string.ribang);
        } else if (rankKey == "week") {
            return ResUtils.getString(resId) + ResUtils.getString(R.string.zhoubang);
        }
        return ResUtils.getString(resId) + ResUtils.getString(R.string.zongbang);
    }

    /**
     * Last self entry sent to the activity.
     */
    private RankDetailActivity.RankItem selfItem;

    private void updateSelf(RankedRoom room, boolean isTop, boolean isFrist) {
        // isTop becomes RankItem.isFirst and isFrist becomes isChampion.
        selfItem = new RankDetailActivity.RankItem(room, isTop, isFrist, rankKey);
        sendToPage(selfItem);
    }

    /**
     * Null until the activity's adapter assigns it; loading is skipped while it is null.
     */
    private String rankKey;
    @Override
    public void setRankKey(String rankKey) {
        this.rankKey = rankKey;
    }

    @Override
    public void onPositionChanged(int newPosition) {
        super.onPositionChanged(newPosition);
        // The star rank loads from the star endpoint; rank type 1 switches to the rich endpoint.
        String url = "/hall_fame/star.php";
        if (rankType == 1) {
            url = "/hall_fame/rich.php";
        }
        if (rankKey == null) {
            return;
        }
        UserApi.requestTimePassage(getActivity(), url, rankKey, new UserApi.ResultCallback<SelfInfo>() {
            @Override
            public void onResult(boolean success, SelfInfo result, IOException e) {
                // Any failed request, false result state or missing list goes to onLoadError with
                // the exception as given, which can be null.
                if (success && result != null && result.getResultState() && result.getList() != null){
                    // Clears the old rows so each load replaces the list instead of appending.
                    getDataList().clear();
                    //获得自己
                    RankedRoom self = result.getSelf();
                    if (self != null) {
                        // The user's own score is the default gap, and it remains if the pair
                        // callback never runs.
                        self.setFromThePreviousOne(self.getSpValue());
                    }
                    if (result.getList() != null) {
                        ListPairUtils.forEachPairWithLast(result.getList(), new Function3<RankedRoom, RankedRoom, Boolean, Unit>() {
                            private boolean championFound = false;

                            @Override
                            public Unit invoke(RankedRoom previous, RankedRoom follow, Boolean isLast) {
                                // Each entry's gap is the score of the entry above minus its own;
                                // for example 1200 above 900 gives 300.
                                follow.setFromThePreviousOne(previous.getSpValue() - follow.getSpValue());
                                // When the user is in the list, matched by id, the user's gap is
                                // that row's gap.
                                if (self != null && self.getId().equals(follow.getId())) {
                                    championFound = true;
                                    self.setFromThePreviousOne(follow.getFromThePreviousOne());
                                }
                                // When the user is not in the list, the gap becomes the last
                                // entry's score minus the user's; for example 500 and 320 give
                                // 180.
                                if (isLast && !championFound && self != null) {
                                    self.setFromThePreviousOne(follow.getSpValue() - self.getSpValue());
                                }
                                return null;
                            }
                        });
                    }
                    int size = result.getList().size();
                    // The first three entries go to the header cards; for example size 10 gives
                    // seven rows ranked 4 to 10.
                    if (size > 3) {
                        getDataList().addAll(result.getList().subList(3, size));
                    }
                    // Membership and index depend on RankedRoom's equality; the user is first only
                    // at index 0.
                    updateSelf(self, result.getList().contains(self), result.getList().indexOf(self) == 0);
                    // top3 is min(size, 3); an empty list skips rebinding, so the cards keep
                    // whatever was bound before.
                    int top3 = size < 3 ? result.getList().size() : 3;
                    if (top3 > 0) {
                        bindTopThree(result.getList().subList(0, top3));
                    }
                    if (size > 3) {
                        moreView.setVisibility(View.INVISIBLE);
                    } else {
                        moreView.setVisibility(View.VISIBLE);
                    }
                    onLoadFinish();
                } else {
                    onLoadError(e);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Empty cards carry a null tag, so tapping them does nothing.
        Object obj = view.getTag();
        if (obj != null) {
            RankedRoom roomStarWealth = (RankedRoom) obj;
            if (rankType == 0) {
                RoomNavigator.buildRoute("/video_play/anchor_profile")
                        .withSerializable("anchor_bean", roomStarWealth)
                        .navigation(getContext());
            } else {
                new UserInfoDialog().show(roomStarWealth);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_start_and_wealth_rank;
    }
}
