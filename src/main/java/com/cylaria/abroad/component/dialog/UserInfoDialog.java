/*
 * Shows a user's profile card in a dialog and builds the row of actions offered on it. Each of
 * show, showWithSource and showFromLive goes through showInternal. There, RoomUserSession loads
 * the user, then the dialog is shown, and once its view exists showUser fills the card. showUser
 * picks a card case from whether the viewer is the target user, the shown user or neither, then
 * fills the session's tab list and binds it to the tab indicator. The bound callback follows,
 * guards, mentions or posts a prop event. Follow toggles go through UserApi, and ResultHolder
 * messages replace tabs in the session.
 */
package com.cylaria.abroad.component.dialog;

import android.support.annotation.Nullable;
import android.view.View;

import com.cylaria.abroad.component.R;
import com.cylaria.abroad.component.api.UserApi;
import com.cylaria.abroad.component.binding.MainItemBindingBase;
import com.cylaria.abroad.component.model.AuthorityInfo;
import com.cylaria.abroad.component.model.FollowActionRequest;
import com.cylaria.abroad.component.model.LiveRoomInfo;
import com.cylaria.abroad.component.model.MemberStatus;
import com.cylaria.abroad.component.event.MessageWithExtra;
import com.cylaria.abroad.component.event.PropDetail;
import com.cylaria.abroad.component.event.ResultHolder;
import com.cylaria.abroad.component.event.ShowGuardEvent;
import com.cylaria.abroad.component.event.TextValue;
import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.utils.AudienceCache;
import com.cylaria.abroad.component.utils.RoomNavigator;
import com.cylaria.abroad.dongbysdk.event.AnalyticsEvents;
import com.cylaria.abroad.dongbysdk.utils.GlideUtils;
import com.cylaria.abroad.dongbysdk.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class UserInfoDialog extends BaseWheelDialog<MainItemBindingBase> implements View.OnClickListener {

    private MemberStatus userInfo;

    /**
     * Id given to the last showInternal call; the shown user is compared with it to choose the
     * card case and the background.
     */
    private String targetId = null;

    /**
     * Becomes true in showUser when the current user's id equals targetId; it steers the card
     * case, the gag tab value and the saveTabs argument.
     */
    private boolean isSelf = false;

    /**
     * Holds the tab list and the state values of its tabs; showUser edits the list it returns, and
     * the follow callback refreshes the follow tab.
     */
    private final RoomUserSession actions = new RoomUserSession();

    /**
     * True while an interactive card is shown, which makes getDimAmount return 0; onDestroyView
     * clears it.
     */
    private boolean canInteract;

    /**
     * Set only by showFromLive; it empties the action list and sends room_type 2 with a report.
     */
    private boolean fromLive;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag restores the 0.5 dim amount for the next showing.
        canInteract = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_info;
    }

    @Override
    public void setupViews() {
        // Both views go to onClick, which tells them apart by identity.
        binding.closeImage.setOnClickListener(this);
        binding.actionText.setOnClickListener(this);
    }

    private void showUser(MemberStatus data, boolean interaction) {
        // If the dialog has no activity by the time the user is loaded, it closes instead of
        // filling views.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        if (binding == null) {
            return;
        }
        userInfo = data;
        canInteract = interaction;
        GlideUtils.loadImage(binding.avatarImage, this, data.getAvatar());
        binding.subtitleText.setText(data.getNickName());
        binding.titleText.setText(String.format("ID:%s", data.getId()));
        binding.countText.setText(data.getSignature());
        // Every badge and background is reset first, so a card shown again for another user keeps
        // nothing from the earlier one; the checks below turn the needed ones back on.
        binding.setVisible(false);
        binding.setChecked(false);
        binding.bgImage.setImageResource(R.mipmap.ic_user_info_normal_dialog_bg);
        binding.iconLeft.setVisibility(View.INVISIBLE);
        binding.iconRight.setVisibility(View.INVISIBLE);
        binding.flagImage.setVisibility(View.INVISIBLE);
        binding.tagImage.setVisibility(View.INVISIBLE);
        if (data.isAnchor()) {
            binding.starImage.setVisibility(View.VISIBLE);
        } else {
            binding.starImage.setVisibility(View.GONE);
        }
        if (data.isProxy()) {
            binding.arrowImage.setVisibility(View.VISIBLE);
        } else {
            binding.arrowImage.setVisibility(View.GONE);
        }
        // SVip wins over Vip: a user with both flags gets ic_svip, and with neither the image is
        // hidden.
        binding.bottomImage.setVisibility(View.VISIBLE);
        if (data.isSVip()) {
            binding.bottomImage.setImageResource(R.mipmap.ic_svip);
        } else if (data.isVip()) {
            binding.bottomImage.setImageResource(R.mipmap.ic_vip);
        } else {
            binding.bottomImage.setVisibility(View.GONE);
        }
        // Guardian styling takes priority; the SVip flag, tag and background apply only to users
        // who are not guardians.
        if (data.isGuardian()) {
            binding.iconLeft.setVisibility(View.VISIBLE);
            binding.iconRight.setVisibility(View.VISIBLE);
            binding.bgImage.setImageResource(R.mipmap.ic_user_info_knight_dialog_bg);
        } else {
            if (data.isSVip()) {
                binding.flagImage.setVisibility(View.VISIBLE);
                binding.tagImage.setVisibility(View.VISIBLE);
                binding.bgImage.setImageResource(R.mipmap.ic_user_info_svip_dialog_bg);
            }
        }

        binding.shadowImage.setImageDrawable(UserManager.getWealthDrawable(data.getWealthLevel()));
        binding.starImage.setImageDrawable(UserManager.getStarDrawable(data.getStarLevel()));
        // This visibility is overwritten at the end of the method by the check on the shown user's
        // id.
        binding.actionText.setVisibility(interaction ? View.VISIBLE : View.INVISIBLE);

        // 757: card of the targetId user, 816: own card, 578: any other card
        final boolean self;
        // isSelf means the viewer is the target user; self means the viewer is the user on the
        // card.
        if (UserManager.getCurrentUser().getId().equals(targetId)) {
            isSelf = true;
        }
        self = UserManager.getCurrentUser().getId().equals(data.getId());
        final int test;
        // Cases with interaction: a viewer who is the target and sees someone else gives 578; a
        // viewer who sees their own card gives 816; a viewer who is neither gives 757 if the shown
        // user is the target, else 578. Without interaction the case is 578.
        if (interaction) {
            if (isSelf && !self) {
                test = 578;
            } else if (isSelf || self) {
                test = self ? 816 : 578;
            } else {
                test = data.getId().equals(targetId) ? 757 : 578;
            }
        } else {
            test = 578;
        }
        // The follow tab gets 1 when the viewer already follows the shown user and 0 otherwise;
        // the gag tab gets the AudienceCache value only when the viewer is the target.
        actions.refreshTab("followEvent", UserManager.isFollowing(data.getId()) ? 1 : 0);
        if (isSelf) {
            actions.refreshTab("gagEvent", AudienceCache.getAudienceCount(targetId, data.getId()));
        } else {
            actions.refreshTab("gagEvent", 0);
        }
        // The switch below changes this list through saveTabs, clear and add before it is bound.
        ArrayList<AuthorityInfo> items = actions.getTabList();
        switch (test) {
            case 757:
                updateAnchorStats();
                // The target's card also fills the host counters; saveTabs gets a different second
                // argument in each branch.
                actions.saveTabs(items, 32);
                break;
            case 816:
                // The viewer's own card offers no actions; the host counters appear only if the
                // viewer is also the target.
                items.clear();
                if (isSelf) {
                    updateAnchorStats();
                }
                break;
            default:
                // A 578 card for the target user gets the host background, without the counters.
                if (data.getId().equals(targetId)) {
                    binding.bgImage.setImageResource(R.mipmap.ic_anchor_info_dialog_bg);
                }
                // The argument follows the viewer: the target first, then SVip, then Vip, then
                // anyone else.
                if (isSelf) {
                    actions.saveTabs(items, 16);
                } else if (UserManager.getCurrentUser().isSVip()) {
                    actions.saveTabs(items, 14);
                } else if (UserManager.getCurrentUser().isVip()) {
                    actions.saveTabs(items, 6);
                } else {
                    actions.saveTabs(items, 2);
                }
                break;
        }
        // The @TA item goes to the front for interactive cards other than the own card, unless the
        // card was opened from a live room.
        if (interaction && test != 816 && !fromLive) {
            items.add(0, createAtItem());
        }
        // Cards without interaction or opened from a live room end with no actions, which hides
        // the tab area through setVisible(false).
        if (!interaction || fromLive) {
            items.clear();
        }
        binding.setVisible(!items.isEmpty());
        // The callback gets the chosen AuthorityInfo and ignores null. Follow leaves the dialog
        // open while the request runs; the other choices close it.
        actions.bindTabs(binding.tabIndicator, items, new Function1() {
            @Override
            public Object invoke(Object obj) {
                return onAuthoritySelected((AuthorityInfo) obj);
            }

            public Unit onAuthoritySelected(@Nullable AuthorityInfo info) {
                if (info == null) {
                    return null;
                }
                if ("followEvent".equals(info.getUnionId())) {
                    toggleFollow();
                } else if ("guard".equals(info.getUnionId())) {
                    postGuardEvent();
                } else if ("atEvent".equals(info.getUnionId())) {
                    postEvent(new MessageWithExtra("ShowInputEvent.SHOW", data));
                    dismiss();
                } else {
                    // Any other tab posts the item together with the shown user as a PropDetail.
                    postEvent(new PropDetail(info, data));
                    dismiss();
                }
                return null;
            }
        });
        if (data.getId().equals(UserManager.getCurrentUser().getId())) {
            binding.actionText.setVisibility(View.GONE);
        } else {
            binding.actionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the mention item put at index 0; its unionId atEvent is what the tab callback
     * matches.
     */
    private AuthorityInfo createAtItem() {
        AuthorityInfo atEvent = new AuthorityInfo();
        atEvent.setAction(".at");
        atEvent.setId("12");
        atEvent.setName("@TA");
        atEvent.setScope(30);
        atEvent.setUnionId("atEvent");
        atEvent.setShowState(0);
        atEvent.setSelfState(0);
        return atEvent;
    }

    /**
     * Reads userInfo, so it must run after showUser has stored the data. The watch count comes
     * only from a LiveRoomInfo; any other user shows 0.
     */
    private void updateAnchorStats() {
        binding.setChecked(true);
        binding.bgImage.setImageResource(R.mipmap.ic_anchor_info_dialog_bg);
        if (userInfo instanceof LiveRoomInfo) {
            LiveRoomInfo host = (LiveRoomInfo) userInfo;
            binding.setIndex(host.getWatchCount());
        } else {
            binding.setIndex(0);
        }
        binding.setCount(userInfo.getAtFollowCount());
        binding.setOffset(userInfo.getGuardNum());
    }

    public void show(MemberStatus data) {
        // Keeps whatever targetId an earlier show stored and opens the card without interaction.
        showInternal(data, targetId, false);
    }

    @kotlin.Deprecated(message = "请使用 ShowUserInfoDialogEvent")
    public void showWithSource(MemberStatus data, String targetId) {
        showInternal(data, targetId, true);
    }

    public void showFromLive(MemberStatus data, String targetId) {
        fromLive = true;
        // fromLive is set before the load starts, so showUser sees it.
        showInternal(data, targetId, true);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.closeImage)) {
            dismiss();
        } else if (v.equals(binding.actionText)) {
            // Reports the shown user; room_type is 2 for cards from a live room and 1 otherwise.
            AnalyticsEvents.recordEvent(getContext(), "live_card_report");
            RoomNavigator.buildRoute("/live/report")
                    .withString("rid", userInfo.getId())
                    .withString("name", userInfo.getNickName())
                    .withString("room_type", fromLive ? "2" : "1")
                    .navigation(getContext());
        }
    }

    private void postGuardEvent() {
        // The dialog closes before the guard event is posted.
        dismiss();
        EventBus.getDefault().post(new ShowGuardEvent());
    }

    private void toggleFollow() {
        // The action is fixed from the follow state at tap time, so the callback knows which way
        // the change went.
        final String action = UserManager.isFollowing(userInfo.getId()) ? "delete" : "add";
        UserApi.editFollow(getContext(), action, userInfo.getId(), new UserApi.ResultCallback<FollowActionRequest>() {
            @Override
            public void onResult(boolean success, @Nullable FollowActionRequest baseResponseLessInfo, @Nullable IOException exception) {
                // On success the event carries add or delete and the follow tab is set to match;
                // on failure the response's description is shown if a response came back.
                if (success) {
                    EventBus.getDefault().post(new TextValue(action));
                    if (action.equals("add")) {
                        AnalyticsEvents.recordEvent(getContext(), "uesrlive_card_follow");
                        actions.refreshTab("followEvent", 1);
                    } else {
                        AnalyticsEvents.recordEvent(getContext(), "uesrlive_card_follow_cancel");
                        actions.refreshTab("followEvent", 0);
                    }
                } else if (baseResponseLessInfo != null) {
                    ToastUtils.showMessageToast(baseResponseLessInfo.getDescription());
                }
            }
        }, 0);
    }

    @Override
    public boolean onMessage(Object event) {
        // A ResultHolder that carries an authority replaces the tab with that unionId; the event
        // then always goes on to the base handler.
        if (event instanceof ResultHolder) {
            AuthorityInfo.AuthorityExtra extra = ((ResultHolder) event).getResult();
            if (extra.getAuthority() != null) {
                actions.replaceTab(extra.getUnionId(), extra.getAuthority());
            }
        }
        return super.onMessage(event);
    }

    private void showInternal(final MemberStatus data, String targetId, final boolean interaction) {
        // targetId must be stored before the load completes, because showUser reads it.
        this.targetId = targetId;
        // The last argument is true only when the shown user is an anchor and is also the target.
        // Once the user is ready the dialog is shown, and showUser waits until the view exists so
        // binding is set.
        actions.start(getContext(), data, new RoomUserSession.Callback() {
            @Override
            public void onUserReady(MemberStatus user) {
                UserInfoDialog.super.showInCurrentActivity();
                runWhenViewReady(new Runnable() {
                    @Override
                    public void run() {
                        showUser(user, interaction);
                    }
                });
            }
        }, data.isAnchor() && data.getId().equals(targetId));
    }

    @Override
    public float getDimAmount() {
        // Interactive cards leave the background undimmed; others dim it by half.
        if (canInteract) {
            return 0;
        }
        return 0.5f;
    }
}
