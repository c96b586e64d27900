/*
 * Resolves this module's layout resources to their view-binding classes, checks root-view tags,
 * and answers the reverse lookups from a tag string to a layout and from a numeric property id to
 * its name. A request to getDataBinder first turns the platform layout id into a dense local index
 * through layoutIds. It then splits that index into blocks of fifty and passes it to one of two
 * switch methods. Each switch method checks that the view's tag names the same layout before it
 * builds the binding. Both lookup tables are static and filled once, so every instance of the
 * mapper shares them.
 */
package com.cylaria.abroad.p2p;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.p2p.binding.ArrowItemBinding;
import com.cylaria.abroad.p2p.binding.P2pAvatarTipsImpl;
import com.cylaria.abroad.p2p.binding.P2pBindAccountBinding;
import com.cylaria.abroad.p2p.binding.AccountServerBinding;
import com.cylaria.abroad.p2p.binding.ToolbarBinding;
import com.cylaria.abroad.p2p.binding.WealthDetailBinding;
import com.cylaria.abroad.p2p.binding.WithdrawBinding;
import com.cylaria.abroad.p2p.binding.RankPageBinding;
import com.cylaria.abroad.p2p.binding.PlayerP2pBinding;
import com.cylaria.abroad.p2p.binding.P2pInputBinding;
import com.cylaria.abroad.p2p.binding.P2pListBinding;
import com.cylaria.abroad.p2p.binding.P2pMainBinding;
import com.cylaria.abroad.p2p.binding.P2pContainerBinding;
import com.cylaria.abroad.p2p.binding.P2pCancelBinding;
import com.cylaria.abroad.p2p.binding.FrameImageBinding;
import com.cylaria.abroad.p2p.binding.ItemTaskCardBinding;
import com.cylaria.abroad.p2p.binding.DialogAvatarBinding;
import com.cylaria.abroad.p2p.binding.InviteListBinding;
import com.cylaria.abroad.p2p.binding.TextOnlyBinding;
import com.cylaria.abroad.p2p.binding.TabPagerDialogBinding;
import com.cylaria.abroad.p2p.binding.PriceBinding;
import com.cylaria.abroad.p2p.binding.PlainTextBinding;
import com.cylaria.abroad.p2p.binding.ScrollListBinding;
import com.cylaria.abroad.p2p.binding.TaskTabBinding;
import com.cylaria.abroad.p2p.binding.SelectedTagBinding;
import com.cylaria.abroad.p2p.binding.RoomKickBinding;
import com.cylaria.abroad.p2p.binding.DialogBinding;
import com.cylaria.abroad.p2p.binding.ListDialogBinding;
import com.cylaria.abroad.p2p.binding.RootBinding;
import com.cylaria.abroad.p2p.binding.IncomeTipBinding;
import com.cylaria.abroad.p2p.binding.JudgementBinding;
import com.cylaria.abroad.p2p.binding.TextOnlyBinding2;
import com.cylaria.abroad.p2p.binding.P2pFollowListImpl;
import com.cylaria.abroad.p2p.binding.P2pRootLinearImpl;
import com.cylaria.abroad.p2p.binding.P2pCallPageImpl;
import com.cylaria.abroad.p2p.binding.P2pCallerCardImpl;
import com.cylaria.abroad.p2p.binding.P2pInviteeCardImpl;
import com.cylaria.abroad.p2p.binding.TimeTickBinding;
import com.cylaria.abroad.p2p.binding.InteractionBinding;
import com.cylaria.abroad.p2p.binding.TaskBinding;
import com.cylaria.abroad.p2p.binding.SubmitBinding;
import com.cylaria.abroad.p2p.binding.ChatListBinding;
import com.cylaria.abroad.p2p.binding.SingleImageBinding;
import com.cylaria.abroad.p2p.binding.ListHeadBinding;
import com.cylaria.abroad.p2p.binding.UserCardBinding;
import com.cylaria.abroad.p2p.binding.P2pPreviewItemBinding;
import com.cylaria.abroad.p2p.binding.P2pLabelItemBinding;
import com.cylaria.abroad.p2p.binding.P2pSlideLiveBinding;
import com.cylaria.abroad.p2p.binding.P2pPlayContainersBinding;
import com.cylaria.abroad.p2p.binding.P2pUserInfoBinding;
import com.cylaria.abroad.p2p.binding.P2pIncomeDetailBinding;
import com.cylaria.abroad.p2p.binding.P2pIncomePercentBinding;
import com.cylaria.abroad.p2p.binding.P2pTvLabelBinding;
import com.cylaria.abroad.p2p.binding.P2pTextBinding;
import com.cylaria.abroad.p2p.binding.RankUserBinding;
import com.cylaria.abroad.p2p.binding.DenominationItemBinding;
import com.cylaria.abroad.p2p.binding.IncomeRecordBinding;
import com.cylaria.abroad.p2p.binding.IncomeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as one mapper among several; collectDependencies names the others to be asked for
 * layouts that this one does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to a local index from 1 to 58, in the same order as the switch cases
   * below. SparseIntArray.get returns 0 for a missing key, so 0 is never used as an index and
   * stands for "not one of this module's layouts". The capacity of 58 equals the number of
   * entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(58);

  static {
    // The number put here must equal the case label that builds this layout's binding. A layout
    // added to the table without a matching case passes the tag check and then falls through to
    // null.
    layoutIds.put(R.layout.activity_anchor_settlement, 1);
    layoutIds.put(R.layout.activity_bind_chat_account, 2);
    layoutIds.put(R.layout.activity_bind_success, 3);
    layoutIds.put(R.layout.activity_income_detail, 4);
    layoutIds.put(R.layout.activity_mine_chat, 5);
    layoutIds.put(R.layout.activity_mine_chat_ali_withdraw, 6);
    layoutIds.put(R.layout.activity_p2p_guard_rank, 7);
    layoutIds.put(R.layout.activity_p2p_include_anim_view, 8);
    layoutIds.put(R.layout.activity_p2p_info_edit, 9);
    layoutIds.put(R.layout.activity_p2p_info_edit_main, 10);
    layoutIds.put(R.layout.activity_p2p_live, 11);
    layoutIds.put(R.layout.activity_withdraw_detail, 12);
    layoutIds.put(R.layout.dialog_camera_switch_tips, 13);
    layoutIds.put(R.layout.dialog_new_guide_p2p_live, 14);
    layoutIds.put(R.layout.dialog_p2p_call_income, 15);
    layoutIds.put(R.layout.dialog_p2p_call_request, 16);
    layoutIds.put(R.layout.dialog_p2p_one_key_invite, 17);
    layoutIds.put(R.layout.dialog_p2p_one_key_invite_item, 18);
    layoutIds.put(R.layout.dialog_p2p_preview_task, 19);
    layoutIds.put(R.layout.dialog_p2p_preview_task_item, 20);
    layoutIds.put(R.layout.dialog_p2p_preview_task_tips_item, 21);
    layoutIds.put(R.layout.dialog_p2p_price_rule, 22);
    layoutIds.put(R.layout.dialog_p2p_room_task, 23);
    layoutIds.put(R.layout.dialog_p2p_room_task_item, 24);
    layoutIds.put(R.layout.dialog_p2p_test_kick, 25);
    layoutIds.put(R.layout.dialog_p2p_top_up_tips, 26);
    layoutIds.put(R.layout.dialog_p2p_trusteeship_ordinace, 27);
    layoutIds.put(R.layout.foot_view, 28);
    layoutIds.put(R.layout.fragment_income, 29);
    layoutIds.put(R.layout.fragment_p2p_anchor_evaluate, 30);
    layoutIds.put(R.layout.fragment_p2p_anchor_evaluate_item, 31);
    layoutIds.put(R.layout.fragment_p2p_anchor_profile, 32);
    layoutIds.put(R.layout.fragment_p2p_anchor_profile_head, 33);
    layoutIds.put(R.layout.fragment_p2p_anchor_profile_item, 34);
    layoutIds.put(R.layout.fragment_p2p_config_user, 35);
    layoutIds.put(R.layout.fragment_p2p_include_live_anchor_info_record, 36);
    layoutIds.put(R.layout.fragment_p2p_include_live_anchor_info_user, 37);
    layoutIds.put(R.layout.fragment_p2p_include_loading, 38);
    layoutIds.put(R.layout.fragment_p2p_include_operation_area, 39);
    layoutIds.put(R.layout.fragment_p2p_include_operation_area_record, 40);
    layoutIds.put(R.layout.fragment_p2p_include_room_task_tips, 41);
    layoutIds.put(R.layout.fragment_p2p_include_slide_area, 42);
    layoutIds.put(R.layout.fragment_p2p_list, 43);
    layoutIds.put(R.layout.fragment_p2p_list_banner, 44);
    layoutIds.put(R.layout.fragment_p2p_list_head, 45);
    layoutIds.put(R.layout.fragment_p2p_list_item, 46);
    layoutIds.put(R.layout.fragment_p2p_list_title, 47);
    layoutIds.put(R.layout.fragment_p2p_user_client, 48);
    layoutIds.put(R.layout.fragment_player_p2p, 49);
    layoutIds.put(R.layout.head_p2p_guard_rank_list, 50);
    layoutIds.put(R.layout.item_income_detail, 51);
    layoutIds.put(R.layout.item_income_detail_header, 52);
    layoutIds.put(R.layout.item_info_edit, 53);
    layoutIds.put(R.layout.item_opeartion_p2p_chat_message, 54);
    layoutIds.put(R.layout.item_p2p_guard_rank_list, 55);
    layoutIds.put(R.layout.item_p2p_info, 56);
    layoutIds.put(R.layout.item_withdraw_denomination, 57);
    // Index 58 is the highest in use. Indices 51 to 58 are in the second switch group, and an
    // index above 100 would give a group number with no case.
    layoutIds.put(R.layout.item_withdraw_detail, 58);
  }

  /**
   * Builds the binding for a single root view whose layout belongs to this module. It returns null
   * for any layout id not in layoutIds, so the caller can ask another mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout this module does not own, the lookup gives 0 rather than throwing, and the
    // method skips straight to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag is read and checked only for known layouts, so an untagged view from some other
    // module's layout returns null here instead of raising an error.
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant it was inflated from. The case code compares
      // it against the expected "layout/<name>_0" string before it trusts the view structure.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched to a binding, so this is a hard
      // failure rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Divides the 1-based index into blocks of fifty so that no single switch holds every case.
      // For example, index 1 gives 0/50 = 0, index 50 gives 49/50 = 0, and index 51 gives 50/50 =
      // 1. The maximum of 58 gives 57/50 = 1.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers indices 1 to 50.
        case 0:
        {
          return bindLayoutsGroup1(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers indices 51 to 100, of which only 51 to 58 are filled.
        case 1:
        {
          return bindLayoutsGroup2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This line is reached for an unknown layout, and also for a known index whose block has no
    // case here.
    return null;
  }

  /**
   * Handles indices 1 to 50. Each case constructs exactly one binding class and gives it the
   * caller's component and the tagged root view. Each call creates a new binding object.
   */
  private final ViewDataBinding bindLayoutsGroup1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The case labels must match the values put into layoutIds. The pairing of layout to binding
    // class is fixed by these cases, not by the class names.
    switch(localizedLayoutId) {
      // Index 1 is the first entry put into layoutIds.
      case  1: {
        // The literal comes first in the comparison, so a tag that is not a String, or is a
        // different string, simply fails the test. Only an exact match, including the "_0" suffix,
        // builds the binding.
        if ("layout/activity_anchor_settlement_0".equals(tag)) {
          return new IncomeBinding(component, view);
        }
        // A known layout with the wrong tag means the view was not inflated from this layout
        // variant. The message names the expected layout and echoes the tag that was received.
        throw new IllegalArgumentException("The tag for activity_anchor_settlement is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_bind_chat_account_0".equals(tag)) {
          return new P2pBindAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_chat_account is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_bind_success_0".equals(tag)) {
          return new AccountServerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_success is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_income_detail_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_income_detail is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_mine_chat_0".equals(tag)) {
          return new WealthDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_chat is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_mine_chat_ali_withdraw_0".equals(tag)) {
          return new WithdrawBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine_chat_ali_withdraw is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_p2p_guard_rank_0".equals(tag)) {
          return new RankPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p_guard_rank is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_p2p_include_anim_view_0".equals(tag)) {
          return new PlayerP2pBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p_include_anim_view is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_p2p_info_edit_0".equals(tag)) {
          return new P2pInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p_info_edit is invalid. Received: " + tag);
      }
      // Index 10 is paired with P2pListBinding even though the layout name differs. The class
      // named in each case is the one a caller receives for that layout.
      case  10: {
        if ("layout/activity_p2p_info_edit_main_0".equals(tag)) {
          return new P2pListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p_info_edit_main is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_p2p_live_0".equals(tag)) {
          return new P2pMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_p2p_live is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_withdraw_detail_0".equals(tag)) {
          return new P2pContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_detail is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/dialog_camera_switch_tips_0".equals(tag)) {
          return new P2pCancelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_camera_switch_tips is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/dialog_new_guide_p2p_live_0".equals(tag)) {
          return new FrameImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_guide_p2p_live is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/dialog_p2p_call_income_0".equals(tag)) {
          return new ItemTaskCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_call_income is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/dialog_p2p_call_request_0".equals(tag)) {
          return new DialogAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_call_request is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/dialog_p2p_one_key_invite_0".equals(tag)) {
          return new InviteListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_one_key_invite is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/dialog_p2p_one_key_invite_item_0".equals(tag)) {
          return new TextOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_one_key_invite_item is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/dialog_p2p_preview_task_0".equals(tag)) {
          return new TabPagerDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_preview_task is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/dialog_p2p_preview_task_item_0".equals(tag)) {
          return new PriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_preview_task_item is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/dialog_p2p_preview_task_tips_item_0".equals(tag)) {
          return new PlainTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_preview_task_tips_item is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/dialog_p2p_price_rule_0".equals(tag)) {
          return new ScrollListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_price_rule is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/dialog_p2p_room_task_0".equals(tag)) {
          return new TaskTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_room_task is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/dialog_p2p_room_task_item_0".equals(tag)) {
          return new SelectedTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_room_task_item is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/dialog_p2p_test_kick_0".equals(tag)) {
          return new RoomKickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_test_kick is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/dialog_p2p_top_up_tips_0".equals(tag)) {
          return new DialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_top_up_tips is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/dialog_p2p_trusteeship_ordinace_0".equals(tag)) {
          return new ListDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_p2p_trusteeship_ordinace is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/foot_view_0".equals(tag)) {
          return new RootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for foot_view is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/fragment_income_0".equals(tag)) {
          return new IncomeTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_income is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_p2p_anchor_evaluate_0".equals(tag)) {
          return new JudgementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_anchor_evaluate is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_p2p_anchor_evaluate_item_0".equals(tag)) {
          return new TextOnlyBinding2(component, view);
        }
        // Two near-identical class names, TextOnlyBinding at index 18 and TextOnlyBinding2 here at
        // index 31, belong to different layouts. Keep them apart when editing either case.
        throw new IllegalArgumentException("The tag for fragment_p2p_anchor_evaluate_item is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_p2p_anchor_profile_0".equals(tag)) {
          return new P2pFollowListImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_anchor_profile is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_p2p_anchor_profile_head_0".equals(tag)) {
          return new P2pRootLinearImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_anchor_profile_head is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_p2p_anchor_profile_item_0".equals(tag)) {
          return new P2pAvatarTipsImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_anchor_profile_item is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_p2p_config_user_0".equals(tag)) {
          return new P2pCallPageImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_config_user is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_p2p_include_live_anchor_info_record_0".equals(tag)) {
          return new P2pCallerCardImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_live_anchor_info_record is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fragment_p2p_include_live_anchor_info_user_0".equals(tag)) {
          return new P2pInviteeCardImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_live_anchor_info_user is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/fragment_p2p_include_loading_0".equals(tag)) {
          return new TimeTickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_loading is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/fragment_p2p_include_operation_area_0".equals(tag)) {
          return new InteractionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_operation_area is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_p2p_include_operation_area_record_0".equals(tag)) {
          return new TaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_operation_area_record is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/fragment_p2p_include_room_task_tips_0".equals(tag)) {
          return new SubmitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_room_task_tips is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/fragment_p2p_include_slide_area_0".equals(tag)) {
          return new ChatListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_include_slide_area is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/fragment_p2p_list_0".equals(tag)) {
          return new ListHeadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_list is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/fragment_p2p_list_banner_0".equals(tag)) {
          return new SingleImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_list_banner is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/fragment_p2p_list_head_0".equals(tag)) {
          return new UserCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_list_head is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_p2p_list_item_0".equals(tag)) {
          return new P2pPreviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_list_item is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/fragment_p2p_list_title_0".equals(tag)) {
          return new P2pLabelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_list_title is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/fragment_p2p_user_client_0".equals(tag)) {
          return new P2pSlideLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_p2p_user_client is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/fragment_player_p2p_0".equals(tag)) {
          return new P2pPlayContainersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_p2p is invalid. Received: " + tag);
      }
      // Index 50 is the last index in the first block. The next index, 51, is sent to
      // bindLayoutsGroup2 by the division in getDataBinder.
      case  50: {
        if ("layout/head_p2p_guard_rank_list_0".equals(tag)) {
          return new P2pUserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_p2p_guard_rank_list is invalid. Received: " + tag);
      }
    }
    // This is reached only if getDataBinder passes an index outside 1 to 50. That cannot come from
    // the current table and block split.
    return null;
  }

  /**
   * Handles indices 51 to 58. It follows the same rule as the first group: an exact tag match
   * builds the paired binding, and any other non-null tag throws.
   */
  private final ViewDataBinding bindLayoutsGroup2(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 51 is the first index in block 1, because (51 - 1) / 50 = 1.
      case  51: {
        if ("layout/item_income_detail_0".equals(tag)) {
          return new P2pIncomeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_income_detail is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/item_income_detail_header_0".equals(tag)) {
          return new P2pIncomePercentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_income_detail_header is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/item_info_edit_0".equals(tag)) {
          return new P2pTvLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info_edit is invalid. Received: " + tag);
      }
      case  54: {
        // The tag string must match the layout name letter for letter, including its spelling,
        // because the comparison is exact.
        if ("layout/item_opeartion_p2p_chat_message_0".equals(tag)) {
          return new P2pTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_opeartion_p2p_chat_message is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/item_p2p_guard_rank_list_0".equals(tag)) {
          return new RankUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_p2p_guard_rank_list is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/item_p2p_info_0".equals(tag)) {
          return new ArrowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_p2p_info is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/item_withdraw_denomination_0".equals(tag)) {
          return new DenominationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_withdraw_denomination is invalid. Received: " + tag);
      }
      // Index 58 is the last entry put into layoutIds.
      case  58: {
        if ("layout/item_withdraw_detail_0".equals(tag)) {
          return new IncomeRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_withdraw_detail is invalid. Received: " + tag);
      }
    }
    // Reached only for an index from 59 to 100, none of which layoutIds currently produces.
    return null;
  }

  /**
   * Overload for a binding whose layout has several root views. Only the first view's tag is
   * checked. No layout in this module is handled here, so every call that does not throw returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same layout-to-index table as the single-view overload, so only this module's
    // layouts reach the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read. Any later views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view path, a known layout without a tag raises an error rather than
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // The result is null both for unknown layouts and for known layouts that pass the tag check.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. It returns 0, the same
   * "unknown" value that layoutIds uses, for a null tag or a tag this module does not list.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null tag is rejected before the map is touched, so a missing tag never reaches the
    // lookup.
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup, so its table is built only when a tag is
    // first resolved. The match must be exact, with the "layout/" prefix and the "_0" suffix.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so a missing key is turned into
    // 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a numeric bindable-property id into its name. It returns null for an id outside 0
   * to 6, because SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its seven entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that are consulted for layouts this one does not resolve. The list and
   * each mapper in it are newly created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The shared base-adapters mapper comes first, followed by the other modules' mappers, in a
    // fixed order.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.component.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.live.DataBinderMapperImpl());
    return result;
  }

  /**
   * Property-id-to-name table, kept in its own nested class so it is filled on first use by
   * convertBrIdToString and not when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 8 leaves room for the seven ids 0 to 6 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0, "_all", is the only key here whose name does not read as a single property name.
      sKeys.put(0, "_all");
      sKeys.put(1, "isAnchor");
      sKeys.put(2, "followCount");
      sKeys.put(3, "isProp");
      sKeys.put(4, "guardNum");
      sKeys.put(5, "watchCount");
      sKeys.put(6, "bean");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. As a nested static class it is built on first
   * access, and it holds the same 58 layouts as layoutIds, keyed by their tag strings.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 58 equals the entry count. HashMap resizes past its load factor, so
     * it may still grow once as it is filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Each key is the exact tag that the matching case in bindLayoutsGroup1 or bindLayoutsGroup2
      // compares against. A layout added to layoutIds needs a matching entry here so that
      // getLayoutId can resolve it.
      sKeys.put("layout/activity_anchor_settlement_0", R.layout.activity_anchor_settlement);
      sKeys.put("layout/activity_bind_chat_account_0", R.layout.activity_bind_chat_account);
      sKeys.put("layout/activity_bind_success_0", R.layout.activity_bind_success);
      sKeys.put("layout/activity_income_detail_0", R.layout.activity_income_detail);
      sKeys.put("layout/activity_mine_chat_0", R.layout.activity_mine_chat);
      sKeys.put("layout/activity_mine_chat_ali_withdraw_0", R.layout.activity_mine_chat_ali_withdraw);
      sKeys.put("layout/activity_p2p_guard_rank_0", R.layout.activity_p2p_guard_rank);
      sKeys.put("layout/activity_p2p_include_anim_view_0", R.layout.activity_p2p_include_anim_view);
      sKeys.put("layout/activity_p2p_info_edit_0", R.layout.activity_p2p_info_edit);
      sKeys.put("layout/activity_p2p_info_edit_main_0", R.layout.activity_p2p_info_edit_main);
      sKeys.put("layout/activity_p2p_live_0", R.layout.activity_p2p_live);
      sKeys.put("layout/activity_withdraw_detail_0", R.layout.activity_withdraw_detail);
      sKeys.put("layout/dialog_camera_switch_tips_0", R.layout.dialog_camera_switch_tips);
      sKeys.put("layout/dialog_new_guide_p2p_live_0", R.layout.dialog_new_guide_p2p_live);
      sKeys.put("layout/dialog_p2p_call_income_0", R.layout.dialog_p2p_call_income);
      sKeys.put("layout/dialog_p2p_call_request_0", R.layout.dialog_p2p_call_request);
      sKeys.put("layout/dialog_p2p_one_key_invite_0", R.layout.dialog_p2p_one_key_invite);
      sKeys.put("layout/dialog_p2p_one_key_invite_item_0", R.layout.dialog_p2p_one_key_invite_item);
      sKeys.put("layout/dialog_p2p_preview_task_0", R.layout.dialog_p2p_preview_task);
      sKeys.put("layout/dialog_p2p_preview_task_item_0", R.layout.dialog_p2p_preview_task_item);
      sKeys.put("layout/dialog_p2p_preview_task_tips_item_0", R.layout.dialog_p2p_preview_task_tips_item);
      sKeys.put("layout/dialog_p2p_price_rule_0", R.layout.dialog_p2p_price_rule);
      sKeys.put("layout/dialog_p2p_room_task_0", R.layout.dialog_p2p_room_task);
      sKeys.put("layout/dialog_p2p_room_task_item_0", R.layout.dialog_p2p_room_task_item);
      sKeys.put("layout/dialog_p2p_test_kick_0", R.layout.dialog_p2p_test_kick);
      sKeys.put("layout/dialog_p2p_top_up_tips_0", R.layout.dialog_p2p_top_up_tips);
      sKeys.put("layout/dialog_p2p_trusteeship_ordinace_0", R.layout.dialog_p2p_trusteeship_ordinace);
      sKeys.put("layout/foot_view_0", R.layout.foot_view);
      sKeys.put("layout/fragment_income_0", R.layout.fragment_income);
      sKeys.put("layout/fragment_p2p_anchor_evaluate_0", R.layout.fragment_p2p_anchor_evaluate);
      sKeys.put("layout/fragment_p2p_anchor_evaluate_item_0", R.layout.fragment_p2p_anchor_evaluate_item);
      sKeys.put("layout/fragment_p2p_anchor_profile_0", R.layout.fragment_p2p_anchor_profile);
      sKeys.put("layout/fragment_p2p_anchor_profile_head_0", R.layout.fragment_p2p_anchor_profile_head);
      sKeys.put("layout/fragment_p2p_anchor_profile_item_0", R.layout.fragment_p2p_anchor_profile_item);
      sKeys.put("layout/fragment_p2p_config_user_0", R.layout.fragment_p2p_config_user);
      sKeys.put("layout/fragment_p2p_include_live_anchor_info_record_0", R.layout.fragment_p2p_include_live_anchor_info_record);
      sKeys.put("layout/fragment_p2p_include_live_anchor_info_user_0", R.layout.fragment_p2p_include_live_anchor_info_user);
      sKeys.put("layout/fragment_p2p_include_loading_0", R.layout.fragment_p2p_include_loading);
      sKeys.put("layout/fragment_p2p_include_operation_area_0", R.layout.fragment_p2p_include_operation_area);
      sKeys.put("layout/fragment_p2p_include_operation_area_record_0", R.layout.fragment_p2p_include_operation_area_record);
      sKeys.put("layout/fragment_p2p_include_room_task_tips_0", R.layout.fragment_p2p_include_room_task_tips);
      sKeys.put("layout/fragment_p2p_include_slide_area_0", R.layout.fragment_p2p_include_slide_area);
      sKeys.put("layout/fragment_p2p_list_0", R.layout.fragment_p2p_list);
      sKeys.put("layout/fragment_p2p_list_banner_0", R.layout.fragment_p2p_list_banner);
      sKeys.put("layout/fragment_p2p_list_head_0", R.layout.fragment_p2p_list_head);
      sKeys.put("layout/fragment_p2p_list_item_0", R.layout.fragment_p2p_list_item);
      sKeys.put("layout/fragment_p2p_list_title_0", R.layout.fragment_p2p_list_title);
      sKeys.put("layout/fragment_p2p_user_client_0", R.layout.fragment_p2p_user_client);
      sKeys.put("layout/fragment_player_p2p_0", R.layout.fragment_player_p2p);
      sKeys.put("layout/head_p2p_guard_rank_list_0", R.layout.head_p2p_guard_rank_list);
      sKeys.put("layout/item_income_detail_0", R.layout.item_income_detail);
      sKeys.put("layout/item_income_detail_header_0", R.layout.item_income_detail_header);
      sKeys.put("layout/item_info_edit_0", R.layout.item_info_edit);
      sKeys.put("layout/item_opeartion_p2p_chat_message_0", R.layout.item_opeartion_p2p_chat_message);
      sKeys.put("layout/item_p2p_guard_rank_list_0", R.layout.item_p2p_guard_rank_list);
      sKeys.put("layout/item_p2p_info_0", R.layout.item_p2p_info);
      sKeys.put("layout/item_withdraw_denomination_0", R.layout.item_withdraw_denomination);
      // This is the last of the 58 tags. Its layout maps to index 58 in layoutIds and is built by
      // the final case of bindLayoutsGroup2.
      sKeys.put("layout/item_withdraw_detail_0", R.layout.item_withdraw_detail);
    }
  }
}
