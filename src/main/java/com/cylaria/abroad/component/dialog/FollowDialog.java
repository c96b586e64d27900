/*
 * Dialog showing a room's profile from LiveRoomInfo: avatar, nickname, star and wealth badges and
 * a VIP mark. Confirm sends "FollowTheOne", while the leave button cancels and sends "LeaveOnly".
 */
package com.cylaria.abroad.component.dialog;

import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.binding.UserInfoBaseBinding;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;

public class FollowDialog extends BaseWheelDialog<UserInfoBaseBinding> {
    private LiveRoomInfo followInfo;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_follow;
    }


    @Override
    public void setupViews() {
        binding.leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveRoom();
            }
        });
        // Without info only the leave button is wired; the profile views keep their layout
        // defaults.
        if (followInfo != null) {
            GlideUtils.loadAvatar(binding.avatar, getContext(), followInfo.getAvatar());
            binding.nickName.setText(followInfo.getNickName());
            binding.starLevel.setImageDrawable(UserManager.getStarDrawable(followInfo.getStarLevel()));
            binding.wealthLevel.setImageDrawable(UserManager.getWealthDrawable(followInfo.getWealthLevel()));
            if (followInfo.isVip()) {
                binding.vipIcon.setVisibility(View.VISIBLE);
            } else {
                binding.vipIcon.setVisibility(View.GONE);
            }
        }
    }

    private void leaveRoom() {
        // Runs the normal cancel handling first, then reports the leave choice.
        onCancelClicked();
        sendData("LeaveOnly");
    }

    @Override
    public void onConfirmClicked() {
        super.onConfirmClicked();
        sendData("FollowTheOne");
    }

    public void setFollowInfo(LiveRoomInfo followInfo) {
        // While the dialog is already added, new info is dropped, so a second call neither
        // replaces the shown profile nor shows the dialog twice.
        if (isAdded()) {
            return;
        }
        this.followInfo = followInfo;
        showInCurrentActivity();
    }
}
