/*
 * Shows a list screen whose title and list depend on the integer type passed in the intent. One
 * list fragment loads the follow list page by page and can start from a preset anchor list; the
 * other loads the fans list. Both fragments use the same item layout and the static
 * setFollowButton, which styles a row's follow text from UserManager.isFollowing. In the follow
 * list, tapping that text sends an add or delete request and redraws the rows when the server
 * accepts it. Tapping a row in the follow list enters the room, while in the fans list it opens a
 * user info dialog.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.FragmentContainerBindingBase;
import com.cylaria.abroad.abroadlive.databinding.UserCardBindingBase;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.model.FollowActionRequest;
import com.cylaria.abroad.component.model.FollowCountResponse;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.dialog.UserInfoDialog;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.EmptyViews;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.core.framework.BaseListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment.BindingViewHolder;
import com.cylaria.abroad.dongbysdk.core.framework.ToolbarFragment;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.welraro.sdk.device.DisplayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/my_follow")
public class MyFollowActivity extends ToolbarFragment<FragmentContainerBindingBase> {

    /**
     * Filled from the intent extra "data" by the ARouter inject call; it is null when that extra
     * is absent.
     */
    @Autowired(name = "data")
    public ArrayList<LiveRoomInfo> anchorList;

    /**
     * Filled from the extra "type". When the extra is absent the field keeps its current value,
     * which is 0 at first.
     */
    @Autowired(name = "type")
    public int followType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the branches below, because they read followType and
        // anchorList.
        ARouter.getInstance().inject(this);

        // A type of 325 gives the title quanbuguanzhu and 323 gives wodefensi. Any other value,
        // including 324 or a missing extra read as 0, keeps wodeguanzhu.
        int title = R.string.wodeguanzhu;
        if (followType == 325) {
            title = R.string.quanbuguanzhu;
        } else if (followType == 323) {
            title = R.string.wodefensi;
        }
        setTitle(ResUtils.getString(title));

        // Only 324 and 325 show FollowListFragment seeded with anchorList. Every other value, 323
        // and 0 included, shows FollowAllFragment, whose rows come from the fans list.
        if (followType == 324 || followType == 325) {
            showFragment(R.id.fragment_container, new FollowListFragment().setAnchors(anchorList));
        } else {
            showFragment(R.id.fragment_container, new FollowAllFragment());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    /**
     * Both branches set the background and the text together, so a recycled row never keeps the
     * look of the other state.
     */
    public static void setFollowButton(TextView followText, String anchorId) {
        if (UserManager.isFollowing(anchorId)) {
            followText.setBackgroundResource(R.drawable.c_01cd7b_67e1b0_13dp);
            followText.setText(R.string.quxiao);
        } else {
            followText.setBackgroundResource(R.drawable.c_fill_ff25a0_fc80b4_13dp);
            followText.setText(R.string.guanzhu);
        }
    }

    /**
     * Lists the users returned page by page from UserApi.getFansList. Tapping a row opens a user
     * info dialog for that user.
     */
    public static class FollowAllFragment extends BaseListFragment<LiveRoomInfo, UserCardBindingBase> {
        @Override
        public void setupHeader() {
            super.setupHeader();
            // The empty view is set first. The blank View with a 6 dp height is only top spacing
            // above the first card.
            setEmptyView(EmptyViews.createEmptyPosts(getContext()));
            View headView = new View(getContext());
            headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(6.0F)));
            addHeaderView(headView);
        }

        @Override
        public void bindItem(BindingViewHolder<UserCardBindingBase> holder, LiveRoomInfo item, int position, List<Object> payloads) {
            GlideUtils.load(holder.binding.avatarImage, getContext(), item.getAvatar())
                    .cornerRadius(DisplayUtils.dpToPx(5.0F)).show();
            holder.binding.nameText.setText(item.getNickName());
            // The item's user type is set to 0 in place before the item is handed to
            // UserManager.getVipIcon.
            item.setUserType(0);
            holder.binding.vipIconImage.setImageResource(UserManager.getVipIcon(item));
            // In this list the follow text is hidden and a right arrow is shown in its place.
            holder.binding.followText.setVisibility(View.GONE);
            holder.binding.arrowRightImage.setVisibility(View.VISIBLE);
            setFollowButton(holder.binding.followText, item.getId());
            holder.binding.levelIconImage.setImageDrawable(UserManager.getWealthDrawable(item.getWealthLevel()));
        }

        @Override
        public BindingViewHolder<UserCardBindingBase> createViewHolder(ViewGroup viewGroup, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_my_follow, viewGroup);
        }

        @Override
        public void loadData(int page) {
            super.loadData(page);
            // For page 0 the current rows are replaced; later pages append to them. A failed call,
            // or a response without an anchor list, goes to notifyLoadFailed with the exception,
            // which may be null.
            UserApi.getFansList(getContext(), page, new UserApi.ResultCallback<FollowCountResponse>() {
                @Override
                public void onResult(boolean success, FollowCountResponse bean, IOException e) {
                    if (success && bean != null && bean.getResultState() & bean.getAnchorBeans() != null) {
                        if (page == 0) {
                            getDataList().clear();
                        }
                        getDataList().addAll(bean.getAnchorBeans());
                        notifyDataChanged();
                    } else {
                        notifyLoadFailed(e);
                    }
                }
            });
        }

        @Override
        public void onItemClick(BindingViewHolder<UserCardBindingBase> holder, int position) {
            // Opens a UserInfoDialog for the tapped item, looked up by position in getDataList.
            new UserInfoDialog().show(getDataList().get(position));
        }
    }

    /**
     * Shows the follow list. setAnchors can seed it with rows that appear at once, and the first
     * successful page-0 load replaces them.
     */
    public static class FollowListFragment extends BaseListFragment<LiveRoomInfo, UserCardBindingBase> {

        /**
         * Holds the preset rows from setAnchors; null means there are none. loadData drops this
         * reference after a successful page-0 load.
         */
        private ArrayList<LiveRoomInfo> anchors;

        @Override
        public void bindItem(BindingViewHolder<UserCardBindingBase> holder, LiveRoomInfo item, int position, List<Object> payloads) {
            GlideUtils.load(holder.binding.avatarImage, getContext(), item.getAvatar())
                    .cornerRadius(DisplayUtils.dpToPx(5.0F)).show();
            holder.binding.nameText.setText(item.getNickName());
            holder.binding.vipIconImage.setImageResource(UserManager.getVipIcon(item));
            // A new listener is set on every bind and replaces the one a recycled holder had, so
            // the captured item is always the row now shown.
            holder.binding.followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current following state decides the request: a followed user gets
                    // "delete" and any other gets "add", each with its own analytics event.
                    if (UserManager.isFollowing(item.getId())) {
                        AnalyticsEvents.recordEvent(getContext(), "follow_list_cancel");
                        updateFollow("delete", item.getId());
                    } else {
                        AnalyticsEvents.recordEvent(getContext(), "follow_list");
                        updateFollow("add", item.getId());
                    }
                }
            });
            setFollowButton(holder.binding.followText, item.getId());
            // Unlike FollowAllFragment, this list shows the star level and a live or rest state
            // icon.
            holder.binding.levelIconImage.setImageDrawable(UserManager.getStarDrawable(item.getStarLevel()));
            int res = item.isLiving() ? R.mipmap.ic_live : R.mipmap.ic_rest;
            holder.binding.stateImage.setImageResource(res);
        }

        /**
         * Returns this so the call can be chained onto the constructor, as onCreate does. Call it
         * before the header is set up, because setupHeader is where the preset rows are copied in.
         */
        public FollowListFragment setAnchors(ArrayList<LiveRoomInfo> anchors) {
            this.anchors = anchors;
            return this;
        }

        @Override
        public boolean isEmpty() {
            // A preset anchor list counts as content
            if (anchors != null && !anchors.isEmpty()) {
                return false;
            }
            // With no preset rows, the base class decides whether the list is empty.
            return super.isEmpty();
        }

        @Override
        public BindingViewHolder<UserCardBindingBase> createViewHolder(ViewGroup viewGroup, int viewType) {
            return BindingViewHolder.createHolder(getContext(), R.layout.item_my_follow, viewGroup);
        }

        @Override
        public void onItemClick(BindingViewHolder<UserCardBindingBase> holder, int position) {
            RoomNavigator.enterRoom(getContext(), getDataList().get(position));
        }

        @Override
        public void setupHeader() {
            super.setupHeader();
            setEmptyView(EmptyViews.createEmptyFollowers(getContext()));
            View headView = new View(getContext());
            headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(6.0F)));
            addHeaderView(headView);

            // Preset rows are copied into the list here and shown with notifyDataChanged, without
            // any network call.
            if (anchors != null && !anchors.isEmpty()) {
                getDataList().addAll(anchors);
                notifyDataChanged();
            }
        }

        @Override
        public void loadData(int page) {
            super.loadData(page);
            UserApi.getFollowList(getContext(), page, 0, new UserApi.ResultCallback<FollowCountResponse>() {
                @Override
                public void onResult(boolean success, FollowCountResponse bean, IOException e) {
                    if (success && bean != null && bean.getResultState() & bean.getAnchorBeans() != null) {
                        if (page == 0) {
                            getDataList().clear();
                            // Clearing anchors makes isEmpty fall back to the base class, so from
                            // this point emptiness reflects only the loaded rows.
                            anchors = null;
                        }
                        getDataList().addAll(bean.getAnchorBeans());
                        notifyDataChanged();
                    } else {
                        notifyLoadFailed(e);
                    }
                }
            });
        }

        /**
         * Sends an add or delete follow request for id. The callback ignores isSuccess and returns
         * without doing anything when no response object arrives.
         */
        private void updateFollow(String type, String id) {
            UserApi.editFollow(getContext(), type, id, new UserApi.ResultCallback<FollowActionRequest>() {
                @Override
                public void onResult(boolean isSuccess, FollowActionRequest followActionRequest, IOException e) {
                    if (followActionRequest == null) {
                        return;
                    }
                    // When the server accepts, a toast matching type is shown and the rows are
                    // redrawn, so setFollowButton rereads UserManager.isFollowing for each row.
                    // Otherwise the server's description is shown as a toast.
                    if (followActionRequest.getResultState()) {
                        if (type.equals("add")) {
                            ToastUtils.showToast(ResUtils.getString(R.string.guanzhuchenggong));
                        } else if (type.equals("delete")){
                            ToastUtils.showToast(ResUtils.getString(R.string.yiquxiaoguanzhu));
                        }
                        notifyDataChanged();
                    } else {
                        ToastUtils.showMessageToast(followActionRequest.getDescription());
                    }
                }
            }, 0);
        }

    }
}
