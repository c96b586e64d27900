// Stand-in for the anchor's record module ("/p2p_anchor/*" routes, outside this tree): the call anchor's page over
// its camera preview. Plain stand-in that lets the code run: no camera, no beauty filter, no one-key invite; it
// joins the app's own anchor-side parts of a call (CallRoomPresenter and P2pHeartbeatManager for the anchor's app,
// the RTC engine, the call's chat list and the task panel of a user's task) on the call page's layout.
package com.cylaria.abroad.p2panchor;

import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.p2p.R;
import com.cylaria.abroad.p2p.VideoCallManager;
import com.cylaria.abroad.p2p.binding.P2pSlideLiveBaseBinding;
import com.cylaria.abroad.p2p.binding.SubmitBaseBinding;
import com.cylaria.abroad.p2p.room.P2pHeartbeatManager;
import com.cylaria.abroad.p2p.room.call.CallRoomPresenter;
import com.cylaria.abroad.p2p.room.call.P2pChatChunk;
import com.cylaria.abroad.p2p.room.call.TaskTipsPresenter;
import com.cylaria.abroad.p2p.room.live.P2PBaseFragment;

@Route(path = "/p2p_anchor/record_operation")
public class P2pAnchorRecordFragment extends P2PBaseFragment<P2pSlideLiveBaseBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_p2p_user_client;
    }

    @Override
    public void onPrepare() {
        SessionBean session = SessionBean.getSessionBeanOrNew();
        LiveRoomInfo anchor = getLiveRoomInfo();
        VideoCallManager player = new VideoCallManager();
        player.registerPage(new VideoCallManager.VideoEventListener() {
            @Override
            public void onTokenWillExpire(String token) {
            }

            @Override
            public void onRemoteVideoEnabled(int uid, boolean enabled) {
            }

            @Override
            public void onRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            }

            @Override
            public void onRemoteAudioFrame(int uid, int elapsed) {
            }

            @Override
            public void onUserOffline(int uid, int reason) {
            }
        });
        registerLive(player);
        registerLive(new P2pHeartbeatManager(getBinding().anchorInfo.time, session.getUserPollInterval(),
                session.getAnchorPollInterval(), session.getHeartbeatResponseTimeout(), true));
        // the anchor's room is its own id (RecordActionDialog keys it so)
        registerLive(new CallRoomPresenter(getChildFragmentManager(), getRole(), anchor.getId(), true));
        registerLive(new P2pChatChunk(getBinding().slide, anchor));
        // the anchor's task panel: a user's task (83 status 1) shows on it, its button finishes the task
        SubmitBaseBinding tips = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_p2p_include_room_task_tips,
                (ViewGroup) getBinding().getRoot(), true);
        registerLive(new TaskTipsPresenter(getRole(), true, tips));
    }
}
