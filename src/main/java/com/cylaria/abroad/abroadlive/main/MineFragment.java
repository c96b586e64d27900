/*
 * Builds the signed-in user's profile page: a header with name, ID, balances, level progress and
 * guard, fan and follow counts, and below it a non-scrolling list of menu rows whose makeup
 * depends on the user's role, session flags and fetched privilege and car data. Data flows from
 * fetchMineData, which is throttled, through loadCarInfo; that callback stores the car description
 * and, on success, re-renders the header with updateUserInfo, which always ends by rebuilding the
 * rows in buildMenuItems. Header clicks are routed by view ID in onClick and row clicks by
 * MenuItem id in onListItemClicked. An avatar picked in SelectImageDialog comes back through
 * onImageReady, is uploaded, and then triggers the same refresh.
 */
package com.cylaria.abroad.abroadlive.main;

import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.abroadlive.R;
import com.cylaria.abroad.abroadlive.databinding.ActionBarBindingBase;
import com.cylaria.abroad.abroadlive.databinding.ProfileBinding;
import com.cylaria.abroad.abroadlive.mine.PrivilegeManager;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.dialog.SelectImageDialog;
import com.cylaria.abroad.component.event.IdNamePair;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.component.model.TaskDetail;
import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.share.FragmentProvider;
import com.cylaria.abroad.component.task.TaskManager;
import com.cylaria.abroad.component.utils.BitmapCompressor;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.component.utils.ShareUtils;
import com.cylaria.abroad.component.widget.WebActivity;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.BindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.WelraroApplication;
import com.cylaria.abroad.dongbysdk.core.framework.ListBindingFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.BaseResponse;
import com.cylaria.abroad.dongbysdk.utils.ContextExtKt;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;

/**
 * ProfileBinding is the page binding, MenuItem the row model and ActionBarBindingBase the row
 * binding; the fragment also handles header clicks itself and receives the image chosen in the
 * avatar dialog.
 */
public class MineFragment extends ListBindingFragment<ProfileBinding, MineFragment.MenuItem, ActionBarBindingBase> implements View.OnClickListener, SelectImageDialog.ImageSelectCallback {

    /**
     * A new dialog is created on each updateUserInfo call for a logged-in user, and it is what the
     * avatar click opens.
     */
    private SelectImageDialog avatarDialog;
    /**
     * lastRefreshTime is set when a loadCarInfo callback arrives, and refreshing is true while a
     * request started by fetchMineData is still out; together they throttle fetchMineData.
     */
    private long lastRefreshTime = 0L;
    private boolean refreshing = false;

    /**
     * carDescription is the subtitle of the car row (id 454) and decides whether that row's arrow
     * is hidden. It keeps its previous value when a refresh returns no content.
     */
    private String carDescription = null;
    private String carDescriptionText = null;


    /**
     * One row of the menu list. id selects both the click target in onListItemClicked and the
     * special styling in onBindItemWithPayload.
     */
    public static class MenuItem {
        public int id;
        public int iconRes;
        public int titleRes;
        /**
         * A null or empty subtitle means the row shows no secondary text and no arrow.
         */
        public String subtitle;

        /**
         * Hides the arrow only when a subtitle is present; without a subtitle the arrow is hidden
         * anyway.
         */
        public boolean hideArrow;

        public MenuItem(int id, int iconRes, int titleRes, String subtitle, boolean hideArrow) {
            this.id = id;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.subtitle = subtitle;
            this.hideArrow = hideArrow;
        }
    }

    @Override
    public BindingFragment<ProfileBinding> setup() {
        // The deferred work attaches the share view and requests fresh data once runWhenReady runs
        // it.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                showShareView();
                fetchMineData();
            }
        });
        return super.setup();
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // Every resume asks for fresh data, but the throttle in fetchMineData drops the call if a
        // request is already out or one finished less than a second ago.
        fetchMineData();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.listView;
    }


    @Override
    public void onPrepare() {
        super.onPrepare();

        loadData();
        registerEventBus();

        // Vertical scrolling is disabled on the list's layout manager, so the rows never scroll
        // inside the RecyclerView.
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        showShareView();
    }


    /**
     * Fills the header from UserManager's current user and wires the header click targets. When no
     * user is logged in, the header is left untouched but the menu rows are still rebuilt at the
     * end.
     */
    private void updateUserInfo() {
        if (UserManager.isLoggedIn()) {
            UserInfo user = UserManager.getCurrentUser();
            avatarDialog = new SelectImageDialog();

            binding.userName.setText(user.getNickName());
            binding.userId.setText("ID:" + user.getId());
            binding.xb.setText(String.valueOf(user.getBalance()));
            binding.gb.setText(String.valueOf(user.getGameBalance()));
            binding.wealthLevelIcon.setImageDrawable(UserManager.getCurrentWealthDrawable());
            binding.tvEditProfile.setOnClickListener(this);

            GlideUtils.loadImage(binding.avatar, WelraroApplication.appContext, user.getAvatar());
            binding.avatar.setOnClickListener(this);

            binding.clGuard.setOnClickListener(this);
            binding.clFans.setOnClickListener(this);
            binding.balanceCard.setOnClickListener(this);
            binding.setting.setOnClickListener(this);

            binding.gameBalanceCard.setOnClickListener(this);
            binding.clMyLevel.setOnClickListener(this);
            //守护/骑士 数量
            binding.guardCount.setText(String.valueOf(user.getGuardNum()));
            //贵族图标
            binding.vipIcon.setImageResource(UserManager.getCurrentVipIcon());
            //关注 数量
            binding.clFollow.setOnClickListener(this);
            binding.anchorFollowCount.setText(String.valueOf(user.getFollowNum()));

            // Anchors show star-level progress and everyone else shows wealth-level progress. Both
            // use the points gained since the current level's start over the span to the next
            // level.
            if (user.isAnchor()) {
                int nowLevel = user.getStarLevel();
                long w = user.getStarIntegral() - user.getStarBeginIntegral();
                long n = user.getStarNextIntegral() - user.getStarBeginIntegral();
                // For example, w = 30 and n = 200 give 30f / 200 * 100 = 15, so the text reads
                // "30/200" and the bar is at 15.
                int percent = (int) ((float) w * 1.0f / n * 100);
                binding.tvLevel.setText(String.format(Locale.getDefault(), "%d/%d", w, n));
                // Any percent below 7 is drawn as 8. For example, 5 becomes 8, so a nearly empty
                // bar stays visible.
                binding.pbLevel.setProgress(percent < 7 ? 8 : percent);
                // The level icons are 27 dp wide for anchors and 32 dp wide in the wealth branch
                // below.
                int space = ContextExtKt.dpToPx(27);
                binding.imgvLevelNext.getLayoutParams().width = space;
                binding.imgvLevelNow.getLayoutParams().width = space;
                binding.imgvLevelNow.setImageDrawable(UserManager.getStarDrawable(nowLevel));
                binding.imgvLevelNext.setImageDrawable(UserManager.getStarDrawable(nowLevel + 1));
            } else {
                //等级
                int nowLevel = user.getWealthLevel();
                long a = user.getWealthIntegral() - user.getWealthPreIntegral();
                long b = user.getWealthNextIntegral() - user.getWealthPreIntegral();
                int percent = (int) ((float) a * 1.0f / b * 100);
                binding.tvLevel.setText(String.format(Locale.getDefault(), "%d/%d", a, b));
                binding.pbLevel.setProgress(percent < 7 ? 8 : percent);
                int space = ContextExtKt.dpToPx(32);
                binding.imgvLevelNext.getLayoutParams().width = space;
                binding.imgvLevelNow.getLayoutParams().width = space;
                binding.imgvLevelNow.setImageDrawable(UserManager.getWealthDrawable(nowLevel));
                binding.imgvLevelNext.setImageDrawable(UserManager.getWealthDrawable(nowLevel + 1));
            }


            // Anchors get the fan card, their follower count and the star icon, while other users
            // have both hidden. The same isAnchor flag also switches the guard card's label.
            if (!UserManager.getCurrentUser().isAnchor()) {
                binding.guardDescription.setText(R.string.wodeshouhu);
                binding.starLevelIcon.setVisibility(View.GONE);
                binding.clFans.setVisibility(View.GONE);
            } else {
                binding.clFans.setVisibility(View.VISIBLE);
                binding.guardDescription.setText(R.string.wodeqishi);
                binding.followCount.setText(String.valueOf(user.getAtFollowCount()));
                binding.followDescription.setText(R.string.wodefensi);
                binding.starLevelIcon.setVisibility(View.VISIBLE);
                binding.starLevelIcon.setImageDrawable(UserManager.getCurrentStarDrawable());
            }
        }

        buildMenuItems();
    }

    private void loadData() {
        updateUserInfo();
        buildMenuItems();
        fetchMineData();
    }

    private void fetchMineData() {
        //1秒内且请求未返回时不重复刷新
        if (System.currentTimeMillis() - lastRefreshTime > 1000 && !refreshing) {
            // The completion callback does nothing, so rows built from PrivilegeManager values
            // change only on a later buildMenuItems call, such as the one after a successful
            // loadCarInfo.
            PrivilegeManager.loadPrivileges(new Function0() {
                @Override
                public Object invoke() {
                    return null;
                }
            });
            loadCarInfo();
            // This stays true until the loadCarInfo callback clears it, which blocks repeat
            // requests in the meantime.
            refreshing = true;
        }
    }

    @Subscribe
    public void receiveEvent(IdNamePair event) {
        // Each IdNamePair event reloads directly, bypassing the throttle; its callback still
        // updates the throttle fields.
        loadCarInfo();
    }

    private void loadCarInfo() {
        UserApi.refreshUserData(getContext(), new UserApi.ResultCallback<TaskDetail>() {
            @Override
            public void onResult(boolean success, TaskDetail content, IOException e) {
                // The flags are reset on every outcome, including failure, so a failed request
                // does not block later refreshes.
                lastRefreshTime = System.currentTimeMillis();
                refreshing = false;
                if (content != null) {
                    carDescription = content.getCarDescription();
                }
                if (content != null) {
                    carDescriptionText = content.getCarDescription();
                }
                // updateUserInfo rebuilds the menu, so a newly stored carDescription appears in
                // the car row only after a successful refresh.
                if (success) {
                    updateUserInfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改个人信息
            case R.id.tv_edit_profile:
                AnalyticsEvents.recordEvent(getContext(), "me_profile");
                RoomNavigator.buildRoute("/mine/mine_edit_profile").navigation(v.getContext());
                break;
            //守护/骑士
            case R.id.cl_guard:
                // A user type of 1 opens the shared guard/knight screen with type 322 and logs the
                // anchor event. Any other type opens it with 321.
                if (UserManager.getCurrentUser().getUserType() == 1) {
                    AnalyticsEvents.recordEvent(getContext(), "anchor_knight");
                    RoomNavigator.buildRoute("/mine/guard_and_knight").withInt("type", 322).navigation(v.getContext());
                } else {
                    AnalyticsEvents.recordEvent(getContext(), "me_protect");
                    RoomNavigator.buildRoute("/mine/guard_and_knight").withInt("type", 321).navigation(v.getContext());
                }
                break;
            //粉丝
            case R.id.cl_fans:
                AnalyticsEvents.recordEvent(getContext(), "anchor_fans");
                RoomNavigator.buildRoute("/main/my_follow").withInt("type", 323).navigation(v.getContext());
                break;
            case R.id.gameBalanceCard:
                RoomNavigator.buildRoute("/game/exchange").navigation(v.getContext());
                break;
            //充值
            case R.id.balanceCard:
                AnalyticsEvents.recordEvent(getContext(), "me_charge");
                RoomNavigator.buildRoute("/mine/top_up").navigation(v.getContext());
                break;
            //设置
            case R.id.setting:
                AnalyticsEvents.recordEvent(getContext(), "me_setup");
                RoomNavigator.buildRoute("/mine/setting").navigation(getContext());
                break;
            //头像
            case R.id.avatar:
                AnalyticsEvents.recordEvent(getContext(), "me_avatar");
                // avatarDialog is assigned only in updateUserInfo, inside the logged-in branch.
                avatarDialog.show(this);
                break;
            //关注
            case R.id.cl_follow:
                AnalyticsEvents.recordEvent(getContext(), "me_follow");
                RoomNavigator.buildRoute("/main/my_follow").withInt("type", 324).navigation(v.getContext());
                break;
            //我的等级
            case R.id.cl_myLevel:
                RoomNavigator.buildRoute("/mine/mine_level").navigation(getContext());
                break;
        }
    }

    @Override
    public void onListItemClicked(BaseRefreshListFragment.BindingViewHolder<ActionBarBindingBase> holder, int position) {
        // position indexes the same list that buildMenuItems fills, and each case below matches an
        // id added there.
        MenuItem menuItem = getDataList().get(position);
        switch (menuItem.id) {
            //任务系统
            case 397:
                RoomNavigator.buildRoute("/mine/task_system").navigation(getContext());
                break;
            //购车
            case 454:
                RoomNavigator.buildRoute("/mine/car_store").navigation(getContext());
                break;
            //我的特权
            case 623:
                RoomNavigator.buildRoute("/mine/my_privilege").navigation(getContext());
                break;
            //我的视频
            case 912:
                RoomNavigator.buildRoute("/mine/my_video").navigation(getContext());
                break;
            //分享
            case 102:
                shareMine();
                break;
            case 103:
                RoomNavigator.buildRoute("/mine/live_settlement").navigation(getContext());
                break;
            //粉丝贡献
            case 100:
                RoomNavigator.buildRoute("/mine/fans_offer").navigation(getContext());
                break;
            //密聊
            case 777:
                RoomNavigator.buildRoute("/p2p/mine").navigation(getContext());
                break;
            //密聊资料编辑
            case 999:
                // This route is started without a context, unlike the other rows.
                RoomNavigator.buildRoute("/p2p/info_main").navigation();
                break;
            // Row 750 exists only when the session has a non-empty invite code URL; the same check
            // is repeated in showInviteCode.
            case 750:
                showInviteCode();
                break;
        }
    }

    private void showInviteCode() {
        SessionBean bean = SessionBean.getSessionBeanOrNew();
        String url = bean.getInviteCodeUrl();
        if (!url.isEmpty()) {
            WebActivity.start(getContext(), url, ResUtils.getString(R.string.wodeyaoqingma));
        }
    }

    @Override
    public void onImageReady(File file) {
        // A null file from the dialog is ignored, so nothing is uploaded.
        if (file != null) {
            uploadAvatar(file.getAbsolutePath());
        }
    }

    /**
     * 修改用户头像
     */
    private void uploadAvatar(final String avatar) {
        if (avatar == null) return;
        RequestParams requestParams = RequestParams.createGetSync();
        ByteArrayOutputStream outputStream = BitmapCompressor.compressFile(avatar);
        // The name keeps the leading slash: "/sdcard/pics/a.jpg" yields "/a.jpg".
        String name = avatar.substring(avatar.lastIndexOf("/"));
        // If compression returns null, the request is still sent, just without an image part.
        if (outputStream != null) {
            requestParams.addFilePart("image", new RequestParams.FilePart(outputStream.toByteArray(), name, "images/*"));
        }
        HttpCallManager.request(null, "/myprofile/editinfo.php", requestParams, new LoadCallback() {
            @Override
            public void onResult(boolean success, String json, IOException error) {
                // A transport failure shows its message, as a server-side rejection shows a toast.
                if (success) {
                    BaseResponse baseResponse = GsonUtils.fromJson5(json, BaseResponse.class);
                    // A successful edit reloads user data through loadCarInfo, whose success
                    // callback re-renders the header and so shows the new avatar.
                    if (baseResponse.getResultState()) {
                        loadCarInfo();
                    } else {
                        ToastUtils.showMessageToast(baseResponse.getDescription());
                    }
                } else if (error != null) {
                    ToastUtils.showMessageToast(error.getMessage());
                }
            }
        });
    }

    private void shareMine() {
        FragmentProvider provider;
        // Anchors share their own live room, fetched asynchronously by user ID. Other users share
        // an empty LiveRoomInfo through the same "/share/main" provider.
        if (UserManager.getCurrentUser().isAnchor()) {
            RoomNavigator.fetchAnchor(getContext(), UserManager.getCurrentUser().getId(), new Function1() {
                @Override
                public Object invoke(Object liveRoomInfo) {
                    onAnchorFetched((LiveRoomInfo) liveRoomInfo);
                    return null;
                }

                public Unit onAnchorFetched(LiveRoomInfo roomInfo) {
                    // If the fetch yields no room, an empty LiveRoomInfo is shared instead.
                    if (roomInfo == null) {
                        roomInfo = new LiveRoomInfo();
                    }
                    FragmentProvider provider = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
                    provider.enterWith(getActivity(), ShareUtils.createAnchorShare(roomInfo));
                    return null;
                }
            });
        } else {
            LiveRoomInfo info = new LiveRoomInfo();
            provider = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
            provider.enterWith(getActivity(), ShareUtils.createAnchorShare(info));
        }
    }


    private void buildMenuItems() {
        // The list is cleared and refilled in place. The order of the adds below is the display
        // order, and each id must match a case in onListItemClicked.
        getDataList().clear();
        // list is the same object that was just cleared, so adds go straight into the adapter's
        // data, and notifyDataChanged below publishes them all at once.
        ArrayList<MenuItem> list = getDataList();


        // The two private-chat rows come first, and only for a P2P anchor when the session's P2P
        // switch is 1. Row 777's subtitle formats the current chat balance into a resource string.
        if (UserManager.getCurrentUser().isP2pAnchor() && SessionBean.getSessionBeanOrNew().getP2pSwitch() == 1) {
            MenuItem menuItem = new MenuItem(777, R.mipmap.ic_mine_p2p, R.string.wodemiliao, ResUtils.getString(R.string.dangqianyue_xinbi, PrivilegeManager.INSTANCE.getChatBalance()), false);
            list.add(menuItem);

            MenuItem menuItem2 = new MenuItem(999, R.mipmap.ic_p2p_info, R.string.miliaoziliao, ResUtils.getString(R.string.miliaogerenziliaobianji), false);
            list.add(menuItem2);
        }

        if (UserManager.getCurrentUser().isAnchor()) {
            MenuItem menuItem = new MenuItem(103, R.mipmap.ic_begin_record, R.string.kaibojiesuan, null, false);
            list.add(menuItem);
        }

        if (UserManager.getCurrentUser().isAnchor()) {
            MenuItem menuItem = new MenuItem(912, R.mipmap.ic_my_video, R.string.wodeshipin, ResUtils.getString(R.string.muqian_geshipinzaishenhe, PrivilegeManager.INSTANCE.getAuditNumber()), true);
            list.add(menuItem);
        }

        // The task row shows TaskManager's source tag. When that tag is empty it falls back to a
        // fixed string and hides the arrow.
        if (SessionBean.getSessionBeanOrNew().isShowTaskSystem()) {
            String text = TaskManager.getSourceTag();
            boolean ds = false;
            if (TextUtils.isEmpty(text)) {
                text = WelraroApplication.getApplicationInstance().getString(R.string.zuorenwuzhuanyouxidou);
                ds = true;
            }
            MenuItem menuItem = new MenuItem(397, R.mipmap.ic_mine_task_system_icon, R.string.renwuzhongxin, text, ds);
            list.add(menuItem);
        }

        if (UserManager.getCurrentUser().isAnchor()) {
            MenuItem menuItem = new MenuItem(100, R.mipmap.ic_fans_offer, R.string.fensigongxian, null, false);
            list.add(menuItem);
        }

        // The privilege row is always added. An empty tip falls back to a fixed string with the
        // arrow hidden, the same fallback pattern as the task row.
        String privilegeTip = PrivilegeManager.INSTANCE.getTip();
        boolean ds = false;
        if (TextUtils.isEmpty(privilegeTip)) {
            privilegeTip = WelraroApplication.getApplicationInstance().getString(R.string.chakantequan);
            ds = true;
        }
        MenuItem menuItem = new MenuItem(623, R.mipmap.ic_my_privilege, R.string.wodetequan, privilegeTip, ds);
        list.add(menuItem);

        // The car row is always added. Its arrow is hidden when the description contains the fixed
        // marker text, and a null description leaves the row with no subtitle and no arrow.
        boolean carDisplay = false;
        if (carDescription != null) {
            carDisplay = carDescription.contains("已拥有");
        }
        menuItem = new MenuItem(454, R.mipmap.ic_my_cars, R.string.wodezuojia, carDescription, carDisplay);
        list.add(menuItem);

        if (!SessionBean.getSessionBeanOrNew().getInviteCodeUrl().isEmpty()) {
            menuItem = new MenuItem(750, R.mipmap.ic_invite, R.string.wodeyaoqingma, null, false);
            list.add(menuItem);
        }

        // The share row is added only when the share provider reports non-null tabs.
        Object tabs = ((FragmentProvider) RoomNavigator.findRouteTarget("/share/main")).getTabs();
        if (tabs != null) {
            menuItem = new MenuItem(102, R.mipmap.ic_share, R.string.fenxiang, ResUtils.getString(R.string.fenxianggeihaoyou), true);
            list.add(menuItem);
        }


        // Rows are published once, after every add, so the adapter sees the complete new list.
        notifyDataChanged();

        //让外层容器获取焦点
        binding.contentContainer.setFocusableInTouchMode(true);
        binding.contentContainer.requestFocus();
    }

    @Override
    public BaseRefreshListFragment.BindingViewHolder<ActionBarBindingBase> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return BaseRefreshListFragment.BindingViewHolder.createHolder(parent.getContext(), R.layout.item_mine_fragmet, parent);
    }

    @Override
    public void onBindItemWithPayload(BaseRefreshListFragment.BindingViewHolder<ActionBarBindingBase> holder, MenuItem item, int position, List<Object> payloads) {
        // The row's titleRes goes into subtitleText and its subtitle into titleText.
        holder.binding.icon1.setImageResource(item.iconRes);
        holder.binding.subtitleText.setText(item.titleRes);
        // The arrow is reset first because holders are recycled; a previous row's visibility would
        // otherwise carry over.
        holder.binding.icon3.setVisibility(View.GONE);
        if (item.subtitle != null && !item.subtitle.isEmpty()) {
            holder.binding.titleText.setText(item.subtitle);
            holder.binding.icon3.setVisibility(item.hideArrow ? View.GONE : View.VISIBLE);
        } else {
            holder.binding.titleText.setText(null);
        }

        // The bottom divider appears only under the share row (102), and the background view only
        // on row 999.
        holder.binding.bottomDivider.setVisibility(item.id == 102 ? View.VISIBLE : View.GONE);

        holder.binding.background.setVisibility(item.id == 999 ? View.VISIBLE : View.GONE);

        // The private-chat rows (777 and 999) never show an arrow, whatever their hideArrow value.
        if (item.id == 777 || item.id == 999) {
            holder.binding.icon3.setVisibility(View.GONE);
        }

        // The inner divider is hidden on rows 102 and 999, and on the car row (454) for anchors.
        // Other rows show it unless their position equals getPageCount() - 1.
        if (item.id == 102 || item.id == 999) {
            holder.binding.divider.setVisibility(View.GONE);
        } else {
            if (item.id == 454 && UserManager.getCurrentUser().isAnchor()) {
                holder.binding.divider.setVisibility(View.GONE);
            } else {
                holder.binding.divider.setVisibility(position != getPageCount() - 1 ? View.VISIBLE : View.GONE);
            }
        }

    }


    private void showShareView() {
        // Returning false from queueIdle removes the handler, so each call attaches the share view
        // once, at the next idle moment of this thread's queue.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                FragmentProvider provider = (FragmentProvider) RoomNavigator.findRouteTarget("/share/main");
                // Without a share provider, bindPhoneParent keeps its current visibility and the
                // handler is still dropped.
                if (provider == null) {
                    return false;
                }
                provider.createView(binding.bindPhoneParent, null);
                binding.bindPhoneParent.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume queues another one-shot attach, alongside the calls from setup and
        // onPrepare.
        showShareView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine2;
    }

}
