/*
 * Resolves Android data-binding requests for this module's layouts by turning a layout resource id
 * or a root view tag into a concrete ViewDataBinding instance. A layout id is first mapped through
 * layoutIdToIndex to a dense index from 1 to 82. getDataBinder uses the formula (index - 1) / 50
 * to send that index to one of two switch-based factory methods. Each factory method checks that
 * the view's tag string matches the expected layout tag before it constructs the binding class.
 * The reverse path, getLayoutId, maps a tag string back to a layout id through LayoutTagIds, and
 * convertBrIdToString maps binding property ids to names through BrIdNames. The index table, the
 * tag table and the switch cases must all stay in step for the lookups to agree.
 */
package com.cylaria.abroad.abroadlive;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cylaria.abroad.abroadlive.databinding.TabPagerBindingImpl3;
import com.cylaria.abroad.abroadlive.databinding.ProfileInfoBinding;
import com.cylaria.abroad.abroadlive.databinding.ProfileBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.FansOfferBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.MainBottomNavBinding;
import com.cylaria.abroad.abroadlive.databinding.ActivityMineLevelBinding;
import com.cylaria.abroad.abroadlive.databinding.LevelBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.PasswordEditBinding;
import com.cylaria.abroad.abroadlive.databinding.FrameContainerBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentContainerBinding;
import com.cylaria.abroad.abroadlive.databinding.ToolbarBinding;
import com.cylaria.abroad.abroadlive.databinding.VideoPlayerBinding;
import com.cylaria.abroad.abroadlive.databinding.VipTabBinding;
import com.cylaria.abroad.abroadlive.databinding.FragmentSearchBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.FragmentSettingsBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.SelfCardBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.TabPagerBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.ActivityTopUpBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.TestItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.ItemTopUpPackageBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.SpendDialogBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.CarAnimBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.NextBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.LanguageBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.SearchTabsBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.SelectFollowBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.TabPagerBindingImpl2;
import com.cylaria.abroad.abroadlive.databinding.RecyclerBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.RankPanelBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.LinearListBinding;
import com.cylaria.abroad.abroadlive.databinding.ConstraintRefreshListBinding;
import com.cylaria.abroad.abroadlive.databinding.StarRankLayoutBinding;
import com.cylaria.abroad.abroadlive.databinding.ListStubFrameBinding;
import com.cylaria.abroad.abroadlive.databinding.PullToListLayoutBinding;
import com.cylaria.abroad.abroadlive.databinding.DailyGiftBinding;
import com.cylaria.abroad.abroadlive.databinding.FollowNotifyBinding;
import com.cylaria.abroad.abroadlive.databinding.AnchorFollowBinding;
import com.cylaria.abroad.abroadlive.databinding.DateTitleBinding;
import com.cylaria.abroad.abroadlive.databinding.ListPanelBinding;
import com.cylaria.abroad.abroadlive.databinding.ErrorTipsBinding;
import com.cylaria.abroad.abroadlive.databinding.StarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.AvatarListBinding;
import com.cylaria.abroad.abroadlive.databinding.WeekStarBinding;
import com.cylaria.abroad.abroadlive.databinding.HeadStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.TipsBinding;
import com.cylaria.abroad.abroadlive.databinding.LiveRankTopBinding;
import com.cylaria.abroad.abroadlive.databinding.ItemTitleBinding;
import com.cylaria.abroad.abroadlive.databinding.LivePeriodBinding;
import com.cylaria.abroad.abroadlive.databinding.ShopItemBinding;
import com.cylaria.abroad.abroadlive.databinding.UserRankBinding;
import com.cylaria.abroad.abroadlive.databinding.LiveCardBinding;
import com.cylaria.abroad.abroadlive.databinding.LiveItemBinding;
import com.cylaria.abroad.abroadlive.databinding.GoToItemsBinding;
import com.cylaria.abroad.abroadlive.databinding.EventItemBinding;
import com.cylaria.abroad.abroadlive.databinding.AvatarBinding;
import com.cylaria.abroad.abroadlive.databinding.GiftItemBinding;
import com.cylaria.abroad.abroadlive.databinding.PreviewItemBinding;
import com.cylaria.abroad.abroadlive.databinding.DividerItemBinding;
import com.cylaria.abroad.abroadlive.databinding.LevelValueBinding;
import com.cylaria.abroad.abroadlive.databinding.IconLabelBinding;
import com.cylaria.abroad.abroadlive.databinding.VideoBinding;
import com.cylaria.abroad.abroadlive.databinding.GameCoverBinding;
import com.cylaria.abroad.abroadlive.databinding.PreviewDayBinding;
import com.cylaria.abroad.abroadlive.databinding.UserCardBinding;
import com.cylaria.abroad.abroadlive.databinding.UserItemBinding;
import com.cylaria.abroad.abroadlive.databinding.VideoEditItemBinding;
import com.cylaria.abroad.abroadlive.databinding.SesItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.TitleBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.RankBoardBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.WeekStarBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.LiveCardBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.FollowListBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.ItemStarWealthBinding;
import com.cylaria.abroad.abroadlive.databinding.StatusItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.RecyclerLayoutBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.GoodsItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.TopUpBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.RecordItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.UserItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.VideoItemBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.GiftRankBindingImpl;
import com.cylaria.abroad.abroadlive.databinding.TextOnlyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds three static lookup tables that are read and never changed after class initialization, so
 * calls to its methods keep no per-instance state and can be repeated. The class keeps no fields
 * of its own, which means each instance behaves the same as every other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout id to a dense index from 1 to 82. Index 0 is never stored, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder uses that 0 to mean "not a
   * layout of this module". The initial capacity of 82 equals the number of entries put in the
   * static block, so the array never has to grow.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(82);

  /**
   * Keeps the tag table in its own nested class, so under Java class-initialization rules the 82
   * puts run only the first time getLayoutId reads tagToLayoutId, not when DataBinderMapperImpl
   * itself is loaded.
   */
  private static class LayoutTagIds {

    /**
     * Keys are the exact tag strings that getLayoutId receives, and values are layout resource
     * ids. These keys must be character-for-character equal to the literals compared in the two
     * create methods, or a tag could resolve here but still be rejected there. The map holds 82
     * entries, which matches its initial capacity.
     */
    static final HashMap<String,  Integer> tagToLayoutId = new HashMap<>(82);

    static {

      // Entries run in the same alphabetical layout order as the layoutIdToIndex block below. That
      // keeps the entry at position n here in line with index n there and with case n in the
      // factory switches.
      tagToLayoutId.put("layout/activity_car_store_0", R.layout.activity_car_store);

      tagToLayoutId.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);

      tagToLayoutId.put("layout/activity_fans_offer_0", R.layout.activity_fans_offer);

      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);

      tagToLayoutId.put("layout/activity_mine_level_0", R.layout.activity_mine_level);

      tagToLayoutId.put("layout/activity_modify_password_0", R.layout.activity_modify_password);

      tagToLayoutId.put("layout/activity_more_game_0", R.layout.activity_more_game);

      tagToLayoutId.put("layout/activity_my_follow_0", R.layout.activity_my_follow);

      tagToLayoutId.put("layout/activity_my_video_0", R.layout.activity_my_video);

      tagToLayoutId.put("layout/activity_preview_video_0", R.layout.activity_preview_video);

      tagToLayoutId.put("layout/activity_privilege_0", R.layout.activity_privilege);

      tagToLayoutId.put("layout/activity_search_0", R.layout.activity_search);

      tagToLayoutId.put("layout/activity_setting_0", R.layout.activity_setting);

      tagToLayoutId.put("layout/activity_star_and_wealth_rank_0", R.layout.activity_star_and_wealth_rank);

      tagToLayoutId.put("layout/activity_task_system_0", R.layout.activity_task_system);

      tagToLayoutId.put("layout/activity_top_up_0", R.layout.activity_top_up);

      tagToLayoutId.put("layout/activity_welcome_0", R.layout.activity_welcome);

      tagToLayoutId.put("layout/dialog_buy_car_0", R.layout.dialog_buy_car);

      tagToLayoutId.put("layout/dialog_buy_vip_0", R.layout.dialog_buy_vip);

      tagToLayoutId.put("layout/dialog_car_preview_0", R.layout.dialog_car_preview);

      // Each key is "layout/" plus the layout name plus the "_0" suffix, taken as it stands. A key
      // that lacks that exact form makes getLayoutId return 0 for the real tag.
      tagToLayoutId.put("layout/footer_fragment_selected_follow_0", R.layout.footer_fragment_selected_follow);

      tagToLayoutId.put("layout/fragment_i18n_setting_0", R.layout.fragment_i18n_setting);

      tagToLayoutId.put("layout/fragment_main_0", R.layout.fragment_main);

      tagToLayoutId.put("layout/fragment_main_follow_list_0", R.layout.fragment_main_follow_list);

      tagToLayoutId.put("layout/fragment_micro_video_0", R.layout.fragment_micro_video);

      tagToLayoutId.put("layout/fragment_mine_0", R.layout.fragment_mine);

      // fragment_mine2 and fragment_mine are separate keys for separate layouts. HashMap matches
      // whole strings, so a shared prefix does not make the two collide.
      tagToLayoutId.put("layout/fragment_mine2_0", R.layout.fragment_mine2);

      tagToLayoutId.put("layout/fragment_mine_level_0", R.layout.fragment_mine_level);

      tagToLayoutId.put("layout/fragment_rank_0", R.layout.fragment_rank);

      tagToLayoutId.put("layout/fragment_rank_v2_0", R.layout.fragment_rank_v2);

      tagToLayoutId.put("layout/fragment_select_follow_0", R.layout.fragment_select_follow);

      tagToLayoutId.put("layout/fragment_start_and_wealth_rank_0", R.layout.fragment_start_and_wealth_rank);

      tagToLayoutId.put("layout/fragment_video_follow_list_0", R.layout.fragment_video_follow_list);

      tagToLayoutId.put("layout/fragment_week_start_and_wealth_rank_0", R.layout.fragment_week_start_and_wealth_rank);

      tagToLayoutId.put("layout/head_begin_live_settlement_0", R.layout.head_begin_live_settlement);

      tagToLayoutId.put("layout/head_followed_list_0", R.layout.head_followed_list);

      tagToLayoutId.put("layout/head_fragment_main_list_follow_0", R.layout.head_fragment_main_list_follow);

      tagToLayoutId.put("layout/head_got_gift_history_0", R.layout.head_got_gift_history);

      tagToLayoutId.put("layout/head_rank_0", R.layout.head_rank);

      tagToLayoutId.put("layout/head_search_tips_0", R.layout.head_search_tips);

      tagToLayoutId.put("layout/head_star_wealth_rank_0", R.layout.head_star_wealth_rank);

      tagToLayoutId.put("layout/head_week_rank_0", R.layout.head_week_rank);

      tagToLayoutId.put("layout/include_fragment_rank_week_0", R.layout.include_fragment_rank_week);

      tagToLayoutId.put("layout/include_head_star_wealth_0", R.layout.include_head_star_wealth);

      tagToLayoutId.put("layout/include_notify_tips_0", R.layout.include_notify_tips);

      tagToLayoutId.put("layout/include_rank_fragment_0", R.layout.include_rank_fragment);

      tagToLayoutId.put("layout/item_account_secure_0", R.layout.item_account_secure);

      tagToLayoutId.put("layout/item_begin_live_settlemnt_0", R.layout.item_begin_live_settlemnt);

      tagToLayoutId.put("layout/item_car_store_0", R.layout.item_car_store);

      tagToLayoutId.put("layout/item_fans_offer_0", R.layout.item_fans_offer);

      tagToLayoutId.put("layout/item_follow_fragment_0", R.layout.item_follow_fragment);

      tagToLayoutId.put("layout/item_followed_list_head_0", R.layout.item_followed_list_head);

      tagToLayoutId.put("layout/item_fragment_rank_0", R.layout.item_fragment_rank);

      tagToLayoutId.put("layout/item_got_gift_history_0", R.layout.item_got_gift_history);

      tagToLayoutId.put("layout/item_head_game_0", R.layout.item_head_game);

      tagToLayoutId.put("layout/item_head_week_rank_0", R.layout.item_head_week_rank);

      tagToLayoutId.put("layout/item_main_list_v2_0", R.layout.item_main_list_v2);

      tagToLayoutId.put("layout/item_mine_fragmet_0", R.layout.item_mine_fragmet);

      tagToLayoutId.put("layout/item_mine_level_mean_0", R.layout.item_mine_level_mean);

      tagToLayoutId.put("layout/item_mine_level_privilege_0", R.layout.item_mine_level_privilege);

      tagToLayoutId.put("layout/item_mine_player_0", R.layout.item_mine_player);

      tagToLayoutId.put("layout/item_more_game_0", R.layout.item_more_game);

      tagToLayoutId.put("layout/item_my_car_store_0", R.layout.item_my_car_store);

      tagToLayoutId.put("layout/item_my_follow_0", R.layout.item_my_follow);

      tagToLayoutId.put("layout/item_my_guard_and_knight_0", R.layout.item_my_guard_and_knight);

      tagToLayoutId.put("layout/item_my_video_0", R.layout.item_my_video);

      tagToLayoutId.put("layout/item_privilege_0", R.layout.item_privilege);

      tagToLayoutId.put("layout/item_privilege_title_0", R.layout.item_privilege_title);

      tagToLayoutId.put("layout/item_rank_0", R.layout.item_rank);

      tagToLayoutId.put("layout/item_rank_fragment_week_0", R.layout.item_rank_fragment_week);

      tagToLayoutId.put("layout/item_search_activity_0", R.layout.item_search_activity);

      tagToLayoutId.put("layout/item_select_follow_0", R.layout.item_select_follow);

      tagToLayoutId.put("layout/item_star_wealth_0", R.layout.item_star_wealth);

      tagToLayoutId.put("layout/item_task_system_0", R.layout.item_task_system);

      tagToLayoutId.put("layout/item_task_system_vp_0", R.layout.item_task_system_vp);

      tagToLayoutId.put("layout/item_top_up_0", R.layout.item_top_up);

      tagToLayoutId.put("layout/item_top_up_free_price_0", R.layout.item_top_up_free_price);

      tagToLayoutId.put("layout/item_top_up_history_0", R.layout.item_top_up_history);

      tagToLayoutId.put("layout/item_top_up_payment_0", R.layout.item_top_up_payment);

      tagToLayoutId.put("layout/item_video_list_0", R.layout.item_video_list);

      tagToLayoutId.put("layout/item_week_rank_0", R.layout.item_week_rank);

      // Last of the 82 tag entries. A new layout needs a put here, a put in the index block, and a
      // matching case in a factory method.
      tagToLayoutId.put("layout/layout_search_all_0", R.layout.layout_search_all);
    }
  }

  static {
    // Indices start at 1, not 0, because 0 is the value SparseIntArray.get returns for an unknown
    // layout id, and getDataBinder treats that 0 as "not handled". For example,
    // R.layout.activity_car_store gets index 1, and (1 - 1) / 50 = 0 sends it to
    // createFirstGroupBinding.
    layoutIdToIndex.put(R.layout.activity_car_store, 1);

    layoutIdToIndex.put(R.layout.activity_edit_profile, 2);

    layoutIdToIndex.put(R.layout.activity_fans_offer, 3);

    layoutIdToIndex.put(R.layout.activity_main, 4);

    layoutIdToIndex.put(R.layout.activity_mine_level, 5);

    layoutIdToIndex.put(R.layout.activity_modify_password, 6);

    layoutIdToIndex.put(R.layout.activity_more_game, 7);

    layoutIdToIndex.put(R.layout.activity_my_follow, 8);

    layoutIdToIndex.put(R.layout.activity_my_video, 9);

    layoutIdToIndex.put(R.layout.activity_preview_video, 10);

    layoutIdToIndex.put(R.layout.activity_privilege, 11);

    layoutIdToIndex.put(R.layout.activity_search, 12);

    layoutIdToIndex.put(R.layout.activity_setting, 13);

    layoutIdToIndex.put(R.layout.activity_star_and_wealth_rank, 14);

    layoutIdToIndex.put(R.layout.activity_task_system, 15);

    layoutIdToIndex.put(R.layout.activity_top_up, 16);

    layoutIdToIndex.put(R.layout.activity_welcome, 17);

    layoutIdToIndex.put(R.layout.dialog_buy_car, 18);

    layoutIdToIndex.put(R.layout.dialog_buy_vip, 19);

    layoutIdToIndex.put(R.layout.dialog_car_preview, 20);

    layoutIdToIndex.put(R.layout.footer_fragment_selected_follow, 21);

    layoutIdToIndex.put(R.layout.fragment_i18n_setting, 22);

    layoutIdToIndex.put(R.layout.fragment_main, 23);

    layoutIdToIndex.put(R.layout.fragment_main_follow_list, 24);

    layoutIdToIndex.put(R.layout.fragment_micro_video, 25);

    layoutIdToIndex.put(R.layout.fragment_mine, 26);

    layoutIdToIndex.put(R.layout.fragment_mine2, 27);

    layoutIdToIndex.put(R.layout.fragment_mine_level, 28);

    layoutIdToIndex.put(R.layout.fragment_rank, 29);

    layoutIdToIndex.put(R.layout.fragment_rank_v2, 30);

    layoutIdToIndex.put(R.layout.fragment_select_follow, 31);

    layoutIdToIndex.put(R.layout.fragment_start_and_wealth_rank, 32);

    layoutIdToIndex.put(R.layout.fragment_video_follow_list, 33);

    layoutIdToIndex.put(R.layout.fragment_week_start_and_wealth_rank, 34);

    layoutIdToIndex.put(R.layout.head_begin_live_settlement, 35);

    layoutIdToIndex.put(R.layout.head_followed_list, 36);

    layoutIdToIndex.put(R.layout.head_fragment_main_list_follow, 37);

    layoutIdToIndex.put(R.layout.head_got_gift_history, 38);

    layoutIdToIndex.put(R.layout.head_rank, 39);

    layoutIdToIndex.put(R.layout.head_search_tips, 40);

    layoutIdToIndex.put(R.layout.head_star_wealth_rank, 41);

    layoutIdToIndex.put(R.layout.head_week_rank, 42);

    layoutIdToIndex.put(R.layout.include_fragment_rank_week, 43);

    layoutIdToIndex.put(R.layout.include_head_star_wealth, 44);

    layoutIdToIndex.put(R.layout.include_notify_tips, 45);

    layoutIdToIndex.put(R.layout.include_rank_fragment, 46);

    layoutIdToIndex.put(R.layout.item_account_secure, 47);

    layoutIdToIndex.put(R.layout.item_begin_live_settlemnt, 48);

    layoutIdToIndex.put(R.layout.item_car_store, 49);

    // Index 50 is the last one in the first group, since (50 - 1) / 50 = 0. Inserting a layout
    // before this point shifts every later index, and the case numbers in both factory methods
    // would then have to be renumbered to match.
    layoutIdToIndex.put(R.layout.item_fans_offer, 50);

    // Index 51 is the first one in the second group, since (51 - 1) / 50 = 1. That sends
    // item_follow_fragment to createSecondGroupBinding.
    layoutIdToIndex.put(R.layout.item_follow_fragment, 51);

    layoutIdToIndex.put(R.layout.item_followed_list_head, 52);

    layoutIdToIndex.put(R.layout.item_fragment_rank, 53);

    layoutIdToIndex.put(R.layout.item_got_gift_history, 54);

    layoutIdToIndex.put(R.layout.item_head_game, 55);

    layoutIdToIndex.put(R.layout.item_head_week_rank, 56);

    layoutIdToIndex.put(R.layout.item_main_list_v2, 57);

    layoutIdToIndex.put(R.layout.item_mine_fragmet, 58);

    layoutIdToIndex.put(R.layout.item_mine_level_mean, 59);

    layoutIdToIndex.put(R.layout.item_mine_level_privilege, 60);

    layoutIdToIndex.put(R.layout.item_mine_player, 61);

    layoutIdToIndex.put(R.layout.item_more_game, 62);

    layoutIdToIndex.put(R.layout.item_my_car_store, 63);

    layoutIdToIndex.put(R.layout.item_my_follow, 64);

    layoutIdToIndex.put(R.layout.item_my_guard_and_knight, 65);

    layoutIdToIndex.put(R.layout.item_my_video, 66);

    layoutIdToIndex.put(R.layout.item_privilege, 67);

    layoutIdToIndex.put(R.layout.item_privilege_title, 68);

    layoutIdToIndex.put(R.layout.item_rank, 69);

    layoutIdToIndex.put(R.layout.item_rank_fragment_week, 70);

    layoutIdToIndex.put(R.layout.item_search_activity, 71);

    layoutIdToIndex.put(R.layout.item_select_follow, 72);

    layoutIdToIndex.put(R.layout.item_star_wealth, 73);

    layoutIdToIndex.put(R.layout.item_task_system, 74);

    layoutIdToIndex.put(R.layout.item_task_system_vp, 75);

    layoutIdToIndex.put(R.layout.item_top_up, 76);

    layoutIdToIndex.put(R.layout.item_top_up_free_price, 77);

    layoutIdToIndex.put(R.layout.item_top_up_history, 78);

    layoutIdToIndex.put(R.layout.item_top_up_payment, 79);

    layoutIdToIndex.put(R.layout.item_video_list, 80);

    layoutIdToIndex.put(R.layout.item_week_rank, 81);

    // Index 82 is the highest value. Indices up to 100 still divide to group 1, but an index of
    // 101 or more would give group 2, which has no branch in getDataBinder, so that lookup would
    // fall through and return null.
    layoutIdToIndex.put(R.layout.layout_search_all, 82);
  }

  /**
   * Builds a binding for one inflated root view. It returns null for any layout id this mapper
   * does not own, so a caller can treat null as "ask another mapper". It throws when the layout is
   * owned here but the view is untagged or carries the wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0 here rather than an exception. For example, a layout
    // that belongs to one of the dependency modules gives 0 and goes straight to the null return.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Only known layouts go on to the tag check. This keeps untagged views from other modules from
    // being rejected by this mapper.
    if(localizedLayoutId > 0) {
      // The root view tag is read once and passed to the factory method. There it is compared
      // against the expected tag string for the layout.
      final Object tag = view.getTag();
      // A missing tag fails with an unchecked RuntimeException instead of a null return. A known
      // layout id with no tag cannot be bound, so returning null would hide the problem.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers indices 1 to 50. For example, activity_main has index 4, and (4 - 1) / 50
        // = 0.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers indices 51 to 82. For example, layout_search_all has index 82, and (82 -
        // 1) / 50 = 1.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and also for any group number without a case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null before any lookup when the array is null or has no elements. That guard is what
    // makes the views[0] read below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked for null, and this happens only when the
      // layout id is known to this mapper.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view tag back to a layout resource id. It returns 0 both for a null tag and for a
   * tag that is not in the table, so callers cannot tell those two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checks for null first, before the map is touched. This keeps the null case on an explicit
    // branch.
    if (tag == null) {
      return 0;
    }
    // Reading the field here triggers the static initializer of LayoutTagIds on the first call,
    // which fills all 82 entries.
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    // The Integer is checked before it is unboxed. Returning tmpVal directly when the map has no
    // entry would throw a NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property id into its name through BrIdNames. Only ids 0 to 10 are present.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, an id of 11 gives null,
    // and that null is returned to the caller unchanged.
    String tmpVal = BrIdNames.idToBrName.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the other modules this one depends on, so that layouts and binding ids
   * defined there can be looked up as well. Each call builds a new list holding new instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of add calls that follow, so the list is never resized.
    ArrayList<DataBinderMapper> result = new ArrayList<>(7);
    // The base adapters mapper comes from the data binding library itself. The six mappers after
    // it come from the app's own packages.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.component.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.dongbysdk.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.game.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.live.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.p2p.DataBinderMapperImpl());
    result.add(new com.cylaria.abroad.shareLogin.DataBinderMapperImpl());
    return result;
  }

  /**
   * Precondition: localizedLayoutId is from 1 to 50 and tag is non-null, both of which
   * getDataBinder makes sure of. Each case constructs a binding only when the tag matches and
   * otherwise throws, so a valid index never returns null from inside the switch.
   */
  private ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
            // Case numbers are the indices from layoutIdToIndex. A case number that differs from
            // its put there would build the binding class meant for a different layout.
            switch(localizedLayoutId) {
              case  1: {
                // The literal goes on the left, so equals is called on a String. A tag that is not
                // a String, or that has a different layout name or suffix, gives false and leads
                // to the throw below instead of a ClassCastException.
                if ("layout/activity_car_store_0".equals(tag)) {
                  return new TabPagerBindingImpl3(component, view);
                }
                // The message names the layout and echoes the tag it received. For example, a view
                // tagged "layout/activity_main_0" reaching index 1 reports activity_car_store and
                // that tag.
                throw new IllegalArgumentException("The tag for activity_car_store is invalid. Received: " + tag);
              }
              case  2: {
                if ("layout/activity_edit_profile_0".equals(tag)) {
                  // The binding class name does not follow the layout name. This case, not naming,
                  // is what decides that activity_edit_profile is bound by ProfileInfoBinding.
                  return new ProfileInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
              }
              case  3: {
                if ("layout/activity_fans_offer_0".equals(tag)) {
                  return new FansOfferBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fans_offer is invalid. Received: " + tag);
              }
              case  4: {
                if ("layout/activity_main_0".equals(tag)) {
                  // Index 4 binds the activity_main root to MainBottomNavBinding. The constructor
                  // receives the component and the already-inflated view, so no inflation happens
                  // in this method.
                  return new MainBottomNavBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
              }
              case  5: {
                if ("layout/activity_mine_level_0".equals(tag)) {
                  return new ActivityMineLevelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_mine_level is invalid. Received: " + tag);
              }
              case  6: {
                if ("layout/activity_modify_password_0".equals(tag)) {
                  return new PasswordEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_modify_password is invalid. Received: " + tag);
              }
              case  7: {
                if ("layout/activity_more_game_0".equals(tag)) {
                  return new FrameContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_more_game is invalid. Received: " + tag);
              }
              case  8: {
                if ("layout/activity_my_follow_0".equals(tag)) {
                  return new FragmentContainerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_follow is invalid. Received: " + tag);
              }
              case  9: {
                if ("layout/activity_my_video_0".equals(tag)) {
                  return new ToolbarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_video is invalid. Received: " + tag);
              }
              case  10: {
                if ("layout/activity_preview_video_0".equals(tag)) {
                  return new VideoPlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_preview_video is invalid. Received: " + tag);
              }
              case  11: {
                if ("layout/activity_privilege_0".equals(tag)) {
                  return new VipTabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_privilege is invalid. Received: " + tag);
              }
              case  12: {
                if ("layout/activity_search_0".equals(tag)) {
                  return new FragmentSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
              }
              case  13: {
                if ("layout/activity_setting_0".equals(tag)) {
                  return new FragmentSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
              }
              case  14: {
                if ("layout/activity_star_and_wealth_rank_0".equals(tag)) {
                  return new SelfCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_star_and_wealth_rank is invalid. Received: " + tag);
              }
              case  15: {
                if ("layout/activity_task_system_0".equals(tag)) {
                  // TabPagerBindingImpl, TabPagerBindingImpl2 and TabPagerBindingImpl3 are three
                  // distinct classes chosen by indices 15, 25 and 1. Swapping them would give a
                  // layout a binding built for another view tree.
                  return new TabPagerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_task_system is invalid. Received: " + tag);
              }
              case  16: {
                if ("layout/activity_top_up_0".equals(tag)) {
                  return new ActivityTopUpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_top_up is invalid. Received: " + tag);
              }
              case  17: {
                if ("layout/activity_welcome_0".equals(tag)) {
                  return new TestItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
              }
              case  18: {
                if ("layout/dialog_buy_car_0".equals(tag)) {
                  return new ItemTopUpPackageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_buy_car is invalid. Received: " + tag);
              }
              case  19: {
                if ("layout/dialog_buy_vip_0".equals(tag)) {
                  return new SpendDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_buy_vip is invalid. Received: " + tag);
              }
              case  20: {
                if ("layout/dialog_car_preview_0".equals(tag)) {
                  return new CarAnimBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_car_preview is invalid. Received: " + tag);
              }
              case  21: {
                if ("layout/footer_fragment_selected_follow_0".equals(tag)) {
                  return new NextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for footer_fragment_selected_follow is invalid. Received: " + tag);
              }
              case  22: {
                if ("layout/fragment_i18n_setting_0".equals(tag)) {
                  return new LanguageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_i18n_setting is invalid. Received: " + tag);
              }
              case  23: {
                if ("layout/fragment_main_0".equals(tag)) {
                  return new SearchTabsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
              }
              case  24: {
                if ("layout/fragment_main_follow_list_0".equals(tag)) {
                  return new SelectFollowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main_follow_list is invalid. Received: " + tag);
              }
              case  25: {
                if ("layout/fragment_micro_video_0".equals(tag)) {
                  return new TabPagerBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_micro_video is invalid. Received: " + tag);
              }
              case  26: {
                if ("layout/fragment_mine_0".equals(tag)) {
                  return new RecyclerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
              }
              case  27: {
                if ("layout/fragment_mine2_0".equals(tag)) {
                  // fragment_mine2 (index 27) and fragment_mine (index 26) get different binding
                  // classes, even though their names differ only by the trailing digit.
                  return new ProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine2 is invalid. Received: " + tag);
              }
              case  28: {
                if ("layout/fragment_mine_level_0".equals(tag)) {
                  return new LevelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine_level is invalid. Received: " + tag);
              }
              case  29: {
                if ("layout/fragment_rank_0".equals(tag)) {
                  return new RankPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
              }
              case  30: {
                if ("layout/fragment_rank_v2_0".equals(tag)) {
                  return new LinearListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_rank_v2 is invalid. Received: " + tag);
              }
              case  31: {
                if ("layout/fragment_select_follow_0".equals(tag)) {
                  return new ConstraintRefreshListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_select_follow is invalid. Received: " + tag);
              }
              case  32: {
                if ("layout/fragment_start_and_wealth_rank_0".equals(tag)) {
                  return new StarRankLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_start_and_wealth_rank is invalid. Received: " + tag);
              }
              case  33: {
                if ("layout/fragment_video_follow_list_0".equals(tag)) {
                  return new ListStubFrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_video_follow_list is invalid. Received: " + tag);
              }
              case  34: {
                if ("layout/fragment_week_start_and_wealth_rank_0".equals(tag)) {
                  return new PullToListLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_week_start_and_wealth_rank is invalid. Received: " + tag);
              }
              case  35: {
                if ("layout/head_begin_live_settlement_0".equals(tag)) {
                  return new DailyGiftBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_begin_live_settlement is invalid. Received: " + tag);
              }
              case  36: {
                if ("layout/head_followed_list_0".equals(tag)) {
                  return new FollowNotifyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_followed_list is invalid. Received: " + tag);
              }
              case  37: {
                if ("layout/head_fragment_main_list_follow_0".equals(tag)) {
                  return new AnchorFollowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_fragment_main_list_follow is invalid. Received: " + tag);
              }
              case  38: {
                if ("layout/head_got_gift_history_0".equals(tag)) {
                  return new DateTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_got_gift_history is invalid. Received: " + tag);
              }
              case  39: {
                if ("layout/head_rank_0".equals(tag)) {
                  return new ListPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_rank is invalid. Received: " + tag);
              }
              case  40: {
                if ("layout/head_search_tips_0".equals(tag)) {
                  return new ErrorTipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_search_tips is invalid. Received: " + tag);
              }
              case  41: {
                if ("layout/head_star_wealth_rank_0".equals(tag)) {
                  return new StarWealthBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_star_wealth_rank is invalid. Received: " + tag);
              }
              case  42: {
                if ("layout/head_week_rank_0".equals(tag)) {
                  return new AvatarListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for head_week_rank is invalid. Received: " + tag);
              }
              case  43: {
                if ("layout/include_fragment_rank_week_0".equals(tag)) {
                  return new WeekStarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_fragment_rank_week is invalid. Received: " + tag);
              }
              case  44: {
                if ("layout/include_head_star_wealth_0".equals(tag)) {
                  return new HeadStarWealthBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_head_star_wealth is invalid. Received: " + tag);
              }
              case  45: {
                if ("layout/include_notify_tips_0".equals(tag)) {
                  return new TipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_notify_tips is invalid. Received: " + tag);
              }
              case  46: {
                if ("layout/include_rank_fragment_0".equals(tag)) {
                  return new LiveRankTopBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for include_rank_fragment is invalid. Received: " + tag);
              }
              case  47: {
                if ("layout/item_account_secure_0".equals(tag)) {
                  return new ItemTitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_account_secure is invalid. Received: " + tag);
              }
              case  48: {
                if ("layout/item_begin_live_settlemnt_0".equals(tag)) {
                  return new LivePeriodBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_begin_live_settlemnt is invalid. Received: " + tag);
              }
              case  49: {
                if ("layout/item_car_store_0".equals(tag)) {
                  return new ShopItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_car_store is invalid. Received: " + tag);
              }
              case  50: {
                if ("layout/item_fans_offer_0".equals(tag)) {
                  // Index 50 is the last case that this method can receive.
                  return new UserRankBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fans_offer is invalid. Received: " + tag);
              }
            }
            // Reached only when an index outside 1 to 50 is passed in, since every case inside the
            // switch either returns or throws.
            return null;
  }

  /**
   * Handles indices 51 to 82, with the same contract as createFirstGroupBinding. A matching tag
   * constructs the binding, and a mismatch throws IllegalArgumentException.
   */
  private ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
            switch(localizedLayoutId) {
              case  51: {
                if ("layout/item_follow_fragment_0".equals(tag)) {
                  // Index 51 is the first case here. It matches (51 - 1) / 50 = 1 in
                  // getDataBinder.
                  return new LiveCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_fragment is invalid. Received: " + tag);
              }
              case  52: {
                if ("layout/item_followed_list_head_0".equals(tag)) {
                  return new LiveItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_followed_list_head is invalid. Received: " + tag);
              }
              case  53: {
                if ("layout/item_fragment_rank_0".equals(tag)) {
                  return new GoToItemsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_fragment_rank is invalid. Received: " + tag);
              }
              case  54: {
                if ("layout/item_got_gift_history_0".equals(tag)) {
                  return new EventItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_got_gift_history is invalid. Received: " + tag);
              }
              case  55: {
                if ("layout/item_head_game_0".equals(tag)) {
                  return new AvatarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_head_game is invalid. Received: " + tag);
              }
              case  56: {
                if ("layout/item_head_week_rank_0".equals(tag)) {
                  return new GiftItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_head_week_rank is invalid. Received: " + tag);
              }
              case  57: {
                if ("layout/item_main_list_v2_0".equals(tag)) {
                  return new PreviewItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_main_list_v2 is invalid. Received: " + tag);
              }
              case  58: {
                if ("layout/item_mine_fragmet_0".equals(tag)) {
                  return new DividerItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_mine_fragmet is invalid. Received: " + tag);
              }
              case  59: {
                if ("layout/item_mine_level_mean_0".equals(tag)) {
                  return new LevelValueBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_mine_level_mean is invalid. Received: " + tag);
              }
              case  60: {
                if ("layout/item_mine_level_privilege_0".equals(tag)) {
                  return new IconLabelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_mine_level_privilege is invalid. Received: " + tag);
              }
              case  61: {
                if ("layout/item_mine_player_0".equals(tag)) {
                  return new VideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_mine_player is invalid. Received: " + tag);
              }
              case  62: {
                if ("layout/item_more_game_0".equals(tag)) {
                  return new GameCoverBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_more_game is invalid. Received: " + tag);
              }
              case  63: {
                if ("layout/item_my_car_store_0".equals(tag)) {
                  return new PreviewDayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_car_store is invalid. Received: " + tag);
              }
              case  64: {
                if ("layout/item_my_follow_0".equals(tag)) {
                  return new UserCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_follow is invalid. Received: " + tag);
              }
              case  65: {
                if ("layout/item_my_guard_and_knight_0".equals(tag)) {
                  return new UserItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_guard_and_knight is invalid. Received: " + tag);
              }
              case  66: {
                if ("layout/item_my_video_0".equals(tag)) {
                  return new VideoEditItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_video is invalid. Received: " + tag);
              }
              case  67: {
                if ("layout/item_privilege_0".equals(tag)) {
                  return new SesItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_privilege is invalid. Received: " + tag);
              }
              case  68: {
                if ("layout/item_privilege_title_0".equals(tag)) {
                  return new TitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_privilege_title is invalid. Received: " + tag);
              }
              case  69: {
                if ("layout/item_rank_0".equals(tag)) {
                  return new RankBoardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_rank is invalid. Received: " + tag);
              }
              case  70: {
                if ("layout/item_rank_fragment_week_0".equals(tag)) {
                  // WeekStarBindingImpl is a separate class from the WeekStarBinding used at index
                  // 43. The import list brings in both, and each layout gets its own class.
                  return new WeekStarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_rank_fragment_week is invalid. Received: " + tag);
              }
              case  71: {
                if ("layout/item_search_activity_0".equals(tag)) {
                  // LiveCardBindingImpl here and LiveCardBinding at index 51 are likewise distinct
                  // classes. The import and the case must name the same one.
                  return new LiveCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_activity is invalid. Received: " + tag);
              }
              case  72: {
                if ("layout/item_select_follow_0".equals(tag)) {
                  return new FollowListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_select_follow is invalid. Received: " + tag);
              }
              case  73: {
                if ("layout/item_star_wealth_0".equals(tag)) {
                  return new ItemStarWealthBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_star_wealth is invalid. Received: " + tag);
              }
              case  74: {
                if ("layout/item_task_system_0".equals(tag)) {
                  return new StatusItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_task_system is invalid. Received: " + tag);
              }
              case  75: {
                if ("layout/item_task_system_vp_0".equals(tag)) {
                  return new RecyclerLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_task_system_vp is invalid. Received: " + tag);
              }
              case  76: {
                if ("layout/item_top_up_0".equals(tag)) {
                  return new GoodsItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_top_up is invalid. Received: " + tag);
              }
              case  77: {
                if ("layout/item_top_up_free_price_0".equals(tag)) {
                  return new TopUpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_top_up_free_price is invalid. Received: " + tag);
              }
              case  78: {
                if ("layout/item_top_up_history_0".equals(tag)) {
                  return new RecordItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_top_up_history is invalid. Received: " + tag);
              }
              case  79: {
                if ("layout/item_top_up_payment_0".equals(tag)) {
                  return new UserItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_top_up_payment is invalid. Received: " + tag);
              }
              case  80: {
                if ("layout/item_video_list_0".equals(tag)) {
                  return new VideoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
              }
              case  81: {
                if ("layout/item_week_rank_0".equals(tag)) {
                  return new GiftRankBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_week_rank is invalid. Received: " + tag);
              }
              case  82: {
                if ("layout/layout_search_all_0".equals(tag)) {
                  // Index 82 is the highest case, matching the last put in layoutIdToIndex.
                  return new TextOnlyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_search_all is invalid. Received: " + tag);
              }
            }
            // Reached only for indices outside 51 to 82.
            return null;
  }

    /**
     * Reverse table from binding property ids to their names, read only by convertBrIdToString. It
     * is loaded on the first call to that method.
     */
    private static class BrIdNames {
        /**
         * Holds 11 entries, for ids 0 through 10, and the initial capacity of 12 leaves room for
         * them all.
         */
        static final SparseArray<String> idToBrName = new SparseArray<>(12);
        static {
            // Id 0 maps to "_all". The names from id 1 onward are listed here in the order the
            // properties are numbered.
            idToBrName.put(0, "_all");
            idToBrName.put(1, "isAnchor");
            idToBrName.put(2, "followCount");
            idToBrName.put(3, "isProp");
            idToBrName.put(4, "guardNum");
            idToBrName.put(5, "watchCount");
            idToBrName.put(6, "bean");
            idToBrName.put(7, "isStar");
            idToBrName.put(8, "self");
            idToBrName.put(9, "title");
            // Id 10 is the highest id. Any larger id makes convertBrIdToString return null.
            idToBrName.put(10, "user");
        }
    }
}
