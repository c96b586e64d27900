/*
 * Shows a dialog when a live stream has trouble and, once the anchor is marked offline with status
 * 524, offers a grid of other online anchors to switch to. setRoomInfo stores the room id and
 * subscribes to room state and signal messages: state event 2 sets the offline status, state event
 * 1 dismisses the dialog, and signal types post text messages. setupViews requests up to five
 * anchors from the server and shows at most four, with the current room removed. Picking an anchor
 * finishes the current screen and enters the chosen room, and an offline status set through
 * setStatus makes a live activity finish when the dialog detaches.
 */
package com.cylaria.abroad.live.dialog;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.FollowCountResponse;
import com.cylaria.abroad.component.binding.AbstractGameBinding;
import com.cylaria.abroad.component.dialog.BaseWheelDialog;
import com.cylaria.abroad.component.event.TextMessage;
import com.cylaria.abroad.component.utils.RoomMessageSubscriptions;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.config.HttpCallManager;
import com.cylaria.abroad.dongbysdk.config.RequestParams;
import com.cylaria.abroad.dongbysdk.core.framework.BaseRefreshListFragment;
import com.cylaria.abroad.dongbysdk.core.framework.contract.LoadCallback;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;
import com.cylaria.abroad.dongbysdk.utils.ResUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;
import com.cylaria.abroad.live.R;
import com.cylaria.abroad.live.base.BaseLiveActivity;
import com.cylaria.abroad.live.base.RotateCircleView;
import com.cylaria.abroad.live.binding.ListDialogBinding;

import java.io.IOException;
import java.util.List;

public class PlayerExceptionDialog extends BaseWheelDialog<ListDialogBinding> implements RotateCircleView.CountDownListener {

    /**
     * Set by setStatus or onCountDown; updateStatusView only reacts to 524.
     */
    private int status;
    /**
     * Copy of the status passed to setStatus, read once in onDetach and reset to 0 there;
     * onCountDown never sets it, so only setStatus can make a detach finish the activity.
     */
    private int pendingStatus = 0;
    /**
     * Null until setRoomInfo; scopes both subscriptions and is used to drop the current room from
     * the anchor grid.
     */
    private String roomId = null;

    private boolean streamStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_player_exception;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void setupViews() {
        // A fresh list adapter is built and asked for page 0, which sends the anchor request; the
        // adapter is not kept, and its callbacks write straight into binding.listView.
        new AnchorListAdapter().onPageIndexChanged(0);
        updateStatusView();
    }

    // 524 marks the anchor as offline
    private void updateStatusView() {
        // Any other status leaves the title and views as the layout has them; the list only
        // becomes visible in the offline case.
        if (status == 524) {
            binding.title.setText(R.string.zhubobuzaixian);
            binding.description.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the dialog's listView instead of a view of its own and passes a null binding, so it
     * must be built only after the dialog's binding exists.
     */
    public class AnchorListAdapter extends BaseRefreshListFragment<ViewDataBinding, LiveRoomInfo, AbstractGameBinding> {
        @Override
        public RecyclerView getRecyclerView() {
            return PlayerExceptionDialog.this.binding.listView;
        }

        public AnchorListAdapter() {
            setBinding((ViewDataBinding) null);
            // Two anchor cards per row.
            getRecyclerView().setLayoutManager(new GridLayoutManager(PlayerExceptionDialog.this.getContext(), 2));
        }

        @Override
        public void onBindItem(BindingViewHolder<AbstractGameBinding> holder, LiveRoomInfo item, int position, List<Object> payload) {
            GlideUtils.load(holder.binding.cover, getContext(), item.getShowImageUrl()).start();
            holder.binding.name.setText(item.getNickName());
            holder.binding.watchCount.setText(item.getWatchCountString());
            // The same icon resource is set in both branches; only the icon visibility and the
            // status text differ between living and non-living anchors.
            if (item.isLiving()) {
                holder.binding.status.setText(R.string.zhibozhong);
                holder.binding.liveIcon.setVisibility(View.VISIBLE);
                holder.binding.liveIcon.setImageResource(R.mipmap.ic_live2);
            } else {
                holder.binding.liveIcon.setVisibility(View.GONE);
                holder.binding.liveIcon.setImageResource(R.mipmap.ic_live2);
                holder.binding.status.setText(R.string.xiuxizhong);
            }
        }

        @Override
        public BindingViewHolder<AbstractGameBinding> createViewHolder(ViewGroup parent, int viewType) {
            return BindingViewHolder.createHolder(PlayerExceptionDialog.this.getContext(), R.layout.item_dialog_player_exception, parent);
        }

        @Override
        public void onItemClicked(BindingViewHolder<AbstractGameBinding> holder, int position) {
            // The host is read before dismiss() and finish(): finishing the screen detaches this
            // dialog, and enterRoom still needs the host.
            AnalyticsEvents.recordEvent(getContext(), "userlive_offline_anchor");
            android.app.Activity host = PlayerExceptionDialog.this.getActivity();
            PlayerExceptionDialog.this.dismiss();
            host.finish();
            RoomNavigator.enterRoom(host, getItems().get(position));
        }

        @Override
        public void onPageIndexChanged(int index) {
            super.onPageIndexChanged(index);
            // Asks for five online anchors, and the request is made without login.
            HttpCallManager.request(getContext(), "/show/onlineanchor.php", RequestParams.RequestParamsFactory
                    .create()
                    .addIntParam("count", 5)
                    .withoutLogin(), new LoadCallback() {
                @Override
                public void onResult(boolean success, String jsonString, IOException ioe) {
                    if (success) {
                        FollowCountResponse data = GsonUtils.fromJson5(jsonString, FollowCountResponse.class);
                        // The previous list is cleared on every successful response, even one the
                        // result check then rejects, so stale anchors never stay on screen.
                        getItems().clear();
                        if (data.getResultState() && data.getAnchorBeans() != null && !data.getAnchorBeans().isEmpty()) {
                            LiveRoomInfo target = null;
                            // If several entries match the current room id, the last one becomes
                            // the target.
                            for (LiveRoomInfo liveRoomInfo : data.getAnchorBeans()) {
                                if (liveRoomInfo.getId().equals(roomId)) {
                                    target = liveRoomInfo;
                                }
                            }
                            getItems().addAll(data.getAnchorBeans());
                            // Removing the current room and capping at four: with five anchors
                            // including this room, removal leaves 4 and nothing more is dropped;
                            // with five anchors without it, remove(null) changes nothing, 5 > 4,
                            // so the first anchor is dropped and 4 remain.
                            getItems().remove(target);
                            if (getItems().size() > 4) {
                                getItems().remove(0);
                            }
                            finishRefreshing();
                            return;
                        } else {
                            // The server's description is toasted when the result state is false
                            // or the anchor list is null or empty.
                            ToastUtils.showMessageToast(data.getDescription());
                        }
                    }
                    // Only the fully successful path returns early; a failed request, a rejected
                    // result or an empty list all end here with the request's IOException.
                    onRequestFinished(ioe);
                }
            });
        }
    }

    /**
     * Must be called for the dialog to react to room events: it registers both subscriptions for
     * this room and returns the dialog so calls can be chained.
     */
    public PlayerExceptionDialog setRoomInfo(LiveRoomInfo liveRoomInfo) {
        roomId = liveRoomInfo.getRoomId();
        RoomMessageSubscriptions.observeRoomStates(roomId, eventType -> {
            // State event 2 marks the anchor offline through setStatus, which also shows the
            // dialog when it is not added yet; event 1 dismisses it, guarded by isAdded so a
            // dialog that is not showing is left alone.
            if (eventType.getEventType() == 2) {
                setStatus(524);
            } else if (eventType.getEventType() == 1 && isAdded()) {
                dismiss();
            }
            return null;
        });

        RoomMessageSubscriptions.observeRoomSignals(roomId, messageType -> {
            // Types 2, 1 and 5 each post their own text message; type 0 posts one only when
            // streamStarted is true, and any other type is ignored.
            if (messageType.getType() == 2) {
                postEvent(new TextMessage(ResUtils.getString(R.string.zhubozhengzaidadianhua_likehuilai)));
            } else if (messageType.getType() == 1) {
                postEvent(new TextMessage(ResUtils.getString(R.string.zhuboyoudianshi_likehuilai_)));
            } else if (messageType.getType() == 5) {
                postEvent(new TextMessage(ResUtils.getString(R.string.zhubowangluobodong_shipinglianjiezhong)));
            } else if (messageType.getType() == 0 && streamStarted) {
                postEvent(new TextMessage(ResUtils.getString(R.string.shipingyilianjie)));
            }
            return null;
        });
        return this;
    }

    @Override
    public boolean onMessage(Object object) {
        return super.onMessage(object);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Finishes only when 524 came through setStatus and the host is a live activity; the reset
        // below keeps a later detach from finishing again.
        if (pendingStatus == 524 && getActivity() instanceof BaseLiveActivity) {
            getActivity().finish();
        }
        pendingStatus = 0;
    }

    /**
     * When the dialog is not yet added it is shown and setupViews renders the status; when it is
     * already showing, the views are updated directly.
     */
    public void setStatus(int status) {
        pendingStatus = status;
        this.status = status;
        if (!isAdded()) {
            super.showInCurrentActivity();
        } else {
            updateStatusView();
        }
    }

    @Override
    public void onCountDown(int progress, boolean who) {
        // Only a true flag switches to the offline view; unlike setStatus it neither shows the
        // dialog nor sets pendingStatus.
        if (who) {
            status = 524;
            updateStatusView();
        }
    }
}
